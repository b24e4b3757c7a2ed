/*
 * Holds one row's layout, name text and category image for reuse.
 */
package com.galbezo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class HolderView
{
    LinearLayout layoutItem;
    TextView chooseCircleName;
    ImageView categoryImage;
}
