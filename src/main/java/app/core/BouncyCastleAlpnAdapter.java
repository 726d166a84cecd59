/*
 * Adapts ALPN handling to Bouncy Castle's JSSE socket types: when enabled, the requested protocols
 * are converted to names and stored in the socket's parameters, and the negotiated protocol is
 * read back afterwards. Availability rests on one class lookup made when the class loads.
 */
package app.core;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

/**
 * {@link TlsExtensionAdapter} backed by Bouncy Castle's JSSE socket API for ALPN.
 */
public final class BouncyCastleAlpnAdapter implements TlsExtensionAdapter {
  public static final boolean BC_PRESENT;

  public static final BouncyCastleAdapterFactory DEFAULT = new BouncyCastleAdapterFactory();

  static {
    boolean bcPresent;
    try {
      // Passing false only checks that the provider class exists without initializing it; if it is
      // absent, the flag becomes false instead of failing.
      Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, KeyTemplateCatalog.class.getClassLoader());
      bcPresent = true;
    } catch (ClassNotFoundException e) {
      bcPresent = false;
    }
    BC_PRESENT = bcPresent;
  }

  @Override
  public final void configureAlpn(SSLSocket socket, String hostname, List list, HandshakeContext context) {
    if (isAlpnEnabled(socket)) {
      BCSSLSocket bcSocket = (BCSSLSocket) socket;
      BCSSLParameters parameters = bcSocket.getParameters();

      TlsPlatform platform = TlsPlatform.instance;
      List protocolNames = ProtocolNames.alpnNames(list);
      parameters.setApplicationProtocols((String[]) protocolNames.toArray(new String[0]));

      // Writing the edited parameters back applies them to the socket.
      bcSocket.setParameters(parameters);
    }
  }

  @Override
  public final boolean isAlpnEnabled(SSLSocket socket) {
    return false;
  }

  @Override
  public final String getApplicationProtocol2(SSLSocket socket) {
    String result = ((BCSSLSocket) socket).getApplicationProtocol();
    // An empty string is reported as null, the same as no negotiated protocol.
    if (result == null || result.equals("")) {
      return null;
    }
    return result;
  }

  @Override
  public final boolean isAvailable() {
    return BC_PRESENT;
  }
}
