/*
 * Holds one configured certificate: five final values set by the constructor, plus mutable fields
 * for parsed details, validity bounds, an error message, a trust flag and a status. Equality and
 * hashing use only those five values. The two Lazy fields defer building their values until first
 * access.
 */
package certificates;

import model.CardStatus;
import model.CardStatuses;
import model.CardType;
import model.CardUsage;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ConfiguredCertificate {
    public final String alias;
    public final String data;
    public final String privateKeyPassword;
    public final CardType type;
    public final CardUsage usage;
    public String principalName;
    public String serialNumber;
    public Long notBefore;
    public Long notAfter;
    public String errorMessage;
    public boolean trusted;
    public final Lazy lazyDisplay;
    public final Lazy lazyDetails;
    public CardStatus status;

    public ConfiguredCertificate(String alias, String data, String privateKeyPassword, CardType type, CardUsage usage) {
        this.alias = alias;
        this.data = data;
        this.privateKeyPassword = privateKeyPassword;
        this.type = type;
        this.usage = usage;
        // Both lazies wrap a CertificateDetails built with this instance, with selector 0 for
        // lazyDisplay and 1 for lazyDetails. Kotlin's lazy runs that initializer at most once, on
        // the first value access.
        this.lazyDisplay = LazyKt.lazy(new CertificateDetails(this, 0));
        this.lazyDetails = LazyKt.lazy(new CertificateDetails(this, 1));
        // A new instance keeps CardStatuses.DEFAULT until a caller assigns a status, as the query
        // mapping does after construction.
        this.status = CardStatuses.DEFAULT;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ConfiguredCertificate)) {
            return false;
        } else {
            ConfiguredCertificate that = (ConfiguredCertificate)other;
            // Only the five constructor fields are compared, so two objects that differ only in
            // status, serialNumber or another mutable field are equal. Intrinsics.areEqual treats
            // two nulls as equal.
            return !Intrinsics.areEqual(this.alias, that.alias) ? false : (!Intrinsics.areEqual(this.data, that.data) ? false : (!Intrinsics.areEqual(this.privateKeyPassword, that.privateKeyPassword) ? false : (this.type != that.type ? false : this.usage == that.usage)));
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, which keeps hashCode consistent with
        // equals.
        return Arrays.hashCode(new Object[]{this.alias, this.data, this.privateKeyPassword, this.type, this.usage});
    }

    @Override
    public final String toString() {
      return "ConfiguredCertificate(alias=" + this.alias + ", data=" + this.data + ", privateKeyPassword=" + this.privateKeyPassword + ", type=" + this.type + ", usage=" + this.usage + ")";
    }


}
