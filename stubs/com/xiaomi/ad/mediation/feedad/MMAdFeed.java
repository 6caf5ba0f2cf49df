// Stand-in for the Xiaomi ad SDK's feed ad loader: Plugin only holds one.
package com.xiaomi.ad.mediation.feedad;

public class MMAdFeed {
}
