/*
 * Robolectric test that the app's app_name string and the one reached through CommonResourceIds
 * resolve to the same text.
 */
package com.syrovia.wddl;

import static org.junit.Assert.assertEquals;

import com.syrovia.common.CommonResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void holderIdResolvesToItsResource() {
        // Compares resolved strings, not ids, so it passes even if the two ids differ.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                RuntimeEnvironment.getApplication().getString(CommonResourceIds.app_name));
    }
}
