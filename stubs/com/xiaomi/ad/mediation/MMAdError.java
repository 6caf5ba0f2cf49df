// Stand-in for the Xiaomi ad SDK's error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "error " + errorCode;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
