/*
 * A split-bill keypad with three text action buttons, sixteen numbered keys and a cents key.
 * Clicks are reported to one ActionListener: actions by index, keys by view. The last key pressed
 * stays marked as pressed.
 */
package com.welbebex.core.ui.transactions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.viewpagers.SplitBillKeyPadView;
import com.welbebex.core.utils.ext.actions.CentsFeatureChecker;

public class SplitBillKeyBoardView extends LinearLayout{
    /**
     * The three action buttons report indices 0, 1 and 2 to the listener.
     */
    @BindView(ViewIds.firstAction) PbTextView firstAction;

    @BindView(ViewIds.secondAction) PbTextView secondAction;

    @BindView(ViewIds.thirdAction) PbTextView thirdAction;
    /**
     * Id of the key shown as pressed; 0 until the first key press.
     */
    int selectedId;

    public SplitBillKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private ActionListener listener;

    private void initView(){
        View innerView = LinearLayout.inflate(getContext(), LayoutIds.splitBillKeyboard, this);
        View centsView = innerView.findViewById(ViewIds.centsKey);
        // The cents key is hidden, not removed, when the feature is off, so the binding still
        // finds it by id.
        if (!CentsFeatureChecker.isCentsEnabled(getContext(), CentsFeatureChecker.CentsFeature.CentsBillBeforeSplit)) {
            centsView.setVisibility(GONE);
        }
        ButterKnife.bind(this, this);

    }

    private void setActionsToButtons(Builder builder){
        firstAction.setText(builder.firstText);
        secondAction.setText(builder.secondText);
        thirdAction.setText(builder.thirdText);
    }

    /**
     * Moves the pressed mark to the clicked key. Pressing the same key again changes nothing. When
     * no earlier key of the keypad type is found, only the new key is marked.
     */
    private void setBackgroundToButton(View view){
        if (view.getId() != selectedId){
            View previousSelectedView = findViewById(selectedId);
            if (previousSelectedView instanceof SplitBillKeyPadView){
                ((SplitBillKeyPadView)(previousSelectedView)).setKeypadPressed(false);
            }
            if (view instanceof SplitBillKeyPadView){
                ((SplitBillKeyPadView)view).setKeypadPressed(true);
            }
            selectedId = view.getId();
        }
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null stops reports.
     */
    public void setOnActionButtonClickListener(ActionListener actionListener){
        this.listener = actionListener;
    }

    @OnClick(ViewIds.firstAction)
    public void onFirstActionClick(View view){
        if (listener != null){
            listener.onActionClick(0);
        }

    }

    @OnClick(ViewIds.secondAction)
    public void onSecondActionClick(View view){
        if (listener != null){
            listener.onActionClick(1);
        }
    }

    @OnClick(ViewIds.thirdAction)
    public void onThirdActionClick(View view){
        if (listener != null){
            listener.onActionClick(2);
        }
    }

    @OnClick({
            ViewIds.keypadKey1,
            ViewIds.keypadKey2,
            ViewIds.keypadKey3,
            ViewIds.keypadKey4,
            ViewIds.keypadKey5,
            ViewIds.keypadKey6,
            ViewIds.keypadKey7,
            ViewIds.keypadKey8,
            ViewIds.keypadKey9,
            ViewIds.keypadKey10,
            ViewIds.keypadKey11,
            ViewIds.keypadKey12,
            ViewIds.keypadKey13,
            ViewIds.keypadKey14,
            ViewIds.keypadKey15,
            ViewIds.keypadKey16,
            ViewIds.centsKey
    })
    public void onClick(View view){
        // The listener hears about the key before the pressed mark moves to it.
        if (listener != null){
            listener.onKeyPadClicked(view);
        }
        setBackgroundToButton(view);
    }


    /**
     * Collects the three action texts; applyTo writes them through the public setters, null texts
     * included.
     */
    public static class Builder{
        private Context context;
        private String firstText;
        private String secondText;
        private String thirdText;

        public Builder withFirstText(String firstText){
            this.firstText = firstText;
            return this;
        }

        public Builder withSecondText(String secondText){
            this.secondText = secondText;
            return this;
        }

        public Builder withThirdText(String thirdText){
            this.thirdText = thirdText;
            return this;
        }

        public Builder withContext(Context context){
            this.context = context;
            return this;
        }

        public void applyTo(SplitBillKeyBoardView splitBillKeyBoardView){
            splitBillKeyBoardView.setFirstActionText(firstText);
            splitBillKeyBoardView.setSecondActionText(secondText);
            splitBillKeyBoardView.setThirdActionText(thirdText);
        }

    }

    public void setFirstActionText(String text){
        firstAction.setText(text);
    }
    public void setSecondActionText(String text){
        secondAction.setText(text);
    }

    public void setThirdActionText(String text){
        thirdAction.setText(text);
    }

    public interface ActionListener{
        void onActionClick(int actionNumber);
        void onKeyPadClicked(View view);
    }
}
