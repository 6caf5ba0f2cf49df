// Stand-in for the Xiaomi ad SDK's error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public String errorMessage;

    public MMAdError(int errorCode) {
        this.errorMessage = "error " + errorCode;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
