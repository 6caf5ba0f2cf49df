/*
 * Asserts that the privacy_agree control inside what consent(game) returns is shown on screen.
 */
package org.renvora;

import static org.junit.Assert.assertTrue;

import com.xfx.ads.libxiaomi.R;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void startShowsThePrivacyConsent() {
        assertTrue(consent(game).findViewById(R.id.privacy_agree).isShown());
    }
}
