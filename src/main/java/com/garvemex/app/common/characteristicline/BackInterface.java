/*
 * Callback for handing a chosen RouteFragment to whoever implements it.
 */
package com.garvemex.app.common.characteristicline;

import com.garvemex.app.common.characteristicline.fragment.RouteFragment;

public interface BackInterface {
    public void setSelectedFragment(RouteFragment selectedFragment);
}
