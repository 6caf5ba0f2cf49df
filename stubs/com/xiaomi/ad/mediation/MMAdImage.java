// Stand-in for the Xiaomi ad SDK's ad image.
package com.xiaomi.ad.mediation;

public interface MMAdImage {
    String getUrl();
}
