/*
 * Hands state out as a Bundle, then takes it back after the screen is recreated.
 */
package com.zalrezo.gundam.inf;

import android.os.Bundle;

public interface ISaveRstore {
    Bundle onSaveInstance();
    void onRestoreInstanceState(Bundle savedInstanceState);
}
