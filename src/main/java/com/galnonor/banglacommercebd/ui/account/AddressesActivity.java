package com.galnonor.banglacommercebd.ui.account;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonor.banglacommercebd.data.model.api.Address;

import java.util.List;

import app.core.AddressAdapter;
import app.core.AddressSavedCallback;
import app.core.AddressSheet;
import app.core.AddressesBinding;
import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.LoadCallback;

/**
 * The saved delivery addresses: add and edit go through the address sheet, whose save reloads
 * this list (SecureStore kind 7); delete asks first and reloads too (SecureStore kind 8).
 */
public class AddressesActivity extends BaseActivity {
    public AddressesBinding binding;
    public AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddressesBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        adapter = new AddressAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.addButton.setOnClickListener(v -> openSheet(null));
        loadAddresses();
    }

    public void loadAddresses() {
        ApiClient.getInstance(this).getService().getAddresses().enqueue(new LoadCallback(this, 1, (byte) 0));
    }

    /** Null items count as absent; an empty list shows the empty text. */
    public void showAddresses(List<Address> addresses) {
        adapter.items.clear();
        if (addresses != null) {
            for (Address address : addresses) if (address != null) adapter.items.add(address);
        }
        adapter.notifyDataSetChanged();
        binding.emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the address sheet for a new address (null) or to edit one. */
    public void openSheet(Address address) {
        AddressSheet sheet = AddressSheet.newInstance(address);
        sheet.listener = new AddressSavedCallback(this);
        sheet.show(getSupportFragmentManager(), "address");
    }
}
