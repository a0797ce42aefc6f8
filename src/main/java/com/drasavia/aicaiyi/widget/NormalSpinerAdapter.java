/*
 * Specializes AbstractSpinerAdapter to String items, passing the context straight to its
 * constructor.
 */
package com.drasavia.aicaiyi.widget;

import android.content.Context;

public class NormalSpinerAdapter extends
        AbstractSpinerAdapter<String> {
    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
