/*
 * Requires implementers to expose one read-only apsMraidHandler of type i_2.
 */
package com.amazon.aps.ads.util.adview

import com.amazon.device.ads.i_2

interface q_2 {
    val apsMraidHandler: i_2
}
