/*
 * A progress view that inflates its layout into itself and copies an android:text value from XML
 * into the progressText label. Each time it is attached to a window, Glide loads the
 * progressAnimation drawable into the progressImage view. setText changes the label after
 * inflation.
 */
package co.evmetec.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;

public class HOProgressAnimationView  extends LinearLayoutCompat {

    private TextView textView;

    public HOProgressAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        inflate(context, LayoutIds.progressAnimationView, this);

        // The order of this array fixes the indexes used below: index 1 is android.R.attr.text.
        int[] set = {
                android.R.attr.background,
                android.R.attr.text
        };
        TypedArray a = context.obtainStyledAttributes(attrs, set);

        CharSequence text = a.getText(1);

        textView = (TextView) findViewById(ViewIds.progressText);
        // text is null when the XML sets no android:text, and textView is null if the inflated
        // layout has no view with that id.
        if (text != null && textView != null)  {
            textView.setText(text);
        }

        // recycle hands the TypedArray back to the framework, so it must come after the last read.
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ImageView imageView = (ImageView) findViewById(ViewIds.progressImage);
        // isInEditMode is true in layout editor previews, and there the Glide load is skipped.
        if (!isInEditMode()) {
            if (imageView != null) {
                Glide.with(getContext())
                        .load(DrawableIds.progressAnimation)
                        .fitCenter()
                        .into(imageView);
            }
        }
    }

    public void setText(CharSequence text)
    {
        // textView stays null if the layout lacked the id, and then the call does nothing.
        if (textView != null){
            textView.setText(text);
        }
    }

}
