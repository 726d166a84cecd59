/*
 * Immutable value object holding twelve device and build fields, with value-based equality.
 * Instances are set up once through the constructor. equals, hashCode and toString all read the
 * same twelve fields in declaration order, so two objects that compare equal always hash equally.
 * The text form lists every field under the label AndroidClientInfo.
 */
package app.core;

public final class DeviceClientInfo extends ClientInfoBase {
    /**
     * equals calls equals on each of this object's fields, and hashCode calls hashCode on every
     * field, so a null field makes them throw NullPointerException; the constructor does not check
     * for null.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Stores each argument as given, without validation; parameter order matches field order, so
     * swapping two String arguments still compiles.
     */
    public DeviceClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; otherwise fields are compared in declaration
        // order and the first mismatch returns false.
        if (other != this) {
            // Anything that is not a ClientInfoBase, null included, falls through to false.
            if (other instanceof ClientInfoBase) {
                ClientInfoBase clientInfoBase = (ClientInfoBase) other;
                Integer otherSdkVersion = ((DeviceClientInfo) clientInfoBase).sdkVersion;
                Integer ownSdkVersion = this.sdkVersion;
                // Integer.equals compares values, so two separately boxed sdk versions with the
                // same number match.
                if (ownSdkVersion.equals(otherSdkVersion)) {
                    String otherModel = ((DeviceClientInfo) clientInfoBase).model;
                    String ownModel = this.model;
                    if (ownModel.equals(otherModel)) {
                        String otherHardware = ((DeviceClientInfo) clientInfoBase).hardware;
                        String ownHardware = this.hardware;
                        if (ownHardware.equals(otherHardware)) {
                            String otherDevice = ((DeviceClientInfo) clientInfoBase).device;
                            String ownDevice = this.device;
                            if (ownDevice.equals(otherDevice)) {
                                String otherProduct = ((DeviceClientInfo) clientInfoBase).product;
                                String ownProduct = this.product;
                                if (ownProduct.equals(otherProduct)) {
                                    String otherOsBuild = ((DeviceClientInfo) clientInfoBase).osBuild;
                                    String ownOsBuild = this.osBuild;
                                    if (ownOsBuild.equals(otherOsBuild)) {
                                        String otherManufacturer = ((DeviceClientInfo) clientInfoBase).manufacturer;
                                        String ownManufacturer = this.manufacturer;
                                        if (ownManufacturer.equals(otherManufacturer)) {
                                            String otherFingerprint = ((DeviceClientInfo) clientInfoBase).fingerprint;
                                            String ownFingerprint = this.fingerprint;
                                            if (ownFingerprint.equals(otherFingerprint)) {
                                                String otherLocale = ((DeviceClientInfo) clientInfoBase).locale;
                                                String ownLocale = this.locale;
                                                if (ownLocale.equals(otherLocale)) {
                                                    String otherCountry = ((DeviceClientInfo) clientInfoBase).country;
                                                    String ownCountry = this.country;
                                                    if (ownCountry.equals(otherCountry)) {
                                                        String otherMccMnc = ((DeviceClientInfo) clientInfoBase).mccMnc;
                                                        String ownMccMnc = this.mccMnc;
                                                        if (ownMccMnc.equals(otherMccMnc)) {
                                                            String otherApplicationBuild = ((DeviceClientInfo) clientInfoBase).applicationBuild;
                                                            String ownApplicationBuild = this.applicationBuild;
                                                            // Reached only when all twelve fields matched.
                                                            if (ownApplicationBuild.equals(otherApplicationBuild)) {
                                                                return true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field into a running value. It starts with the sdkVersion hash XOR 1000003,
        // then repeatedly multiplies by 1000003 and XORs in the next field's hash, in the same
        // order equals checks. For sdkVersion 30 the first step gives 30 ^ 1000003 = 1000029; that
        // is multiplied by 1000003 with int overflow wrapping, then XORed with the model hash, and
        // so on through applicationBuild.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    @Override
    public final String toString() {
        // The text starts with the label AndroidClientInfo rather than the class name, and the
        // fields follow in declaration order as comma-separated name=value pairs.
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        // The last value and the closing brace are handed to FormKeys.finish, which produces the
        // returned string.
        return FormKeys.finish(sb, this.applicationBuild, "}");
    }
}
