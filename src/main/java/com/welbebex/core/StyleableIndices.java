/*
 * Supplies positions and attribute-id arrays for the Android pattern in which an int[] is passed
 * to obtainStyledAttributes and each value is then read back from the TypedArray by its position
 * in that array. The upper part is fixed literals: int positions from 0 to 37, and int[] arrays
 * whose entries stand in ascending order. The lower part copies arrays and positions from
 * R.styleable when the class initializes, keeping R's pairing of array and position by name. No
 * literal position is tied to a literal array by name here, so that pairing exists only where
 * callers use them together.
 */
package com.welbebex.core;

/**
 * All members are static. The final on the array fields fixes only the reference, so an element
 * written through any of these arrays is seen by every other reader of the same array.
 */
public final class StyleableIndices {
    /**
     * Uppercase 0-suffixed positions run one apart, from 15 at indexA0 up to 37 at indexW0; the
     * plain and 1-suffixed ones restart at 0 in several places.
     */
    public static final int indexA0 = 15;
    public static final int indexA1 = 0;
    /**
     * Equal values, such as indexA1 and indexB both being 0, are normal. A position only means
     * something against the array it is used with, and two names holding 0 can read entirely
     * different attributes.
     */
    public static final int indexB = 0;
    public static final int indexB0 = 16;
    public static final int indexB1 = 1;
    public static final int indexC = 1;
    public static final int indexC0 = 17;
    public static final int indexD = 2;
    public static final int indexD0 = 18;
    public static final int indexD1 = 0;
    public static final int indexE = 3;
    public static final int indexE0 = 19;
    public static final int indexE1 = 1;
    public static final int indexF = 4;
    public static final int indexF0 = 20;
    public static final int indexF1 = 2;
    public static final int indexG = 5;
    public static final int indexG0 = 21;
    public static final int indexG1 = 3;
    public static final int indexH = 6;
    public static final int indexH0 = 22;
    public static final int indexH1 = 4;
    public static final int indexI = 7;
    public static final int indexI0 = 23;
    public static final int indexI1 = 5;
    public static final int indexJ = 8;
    public static final int indexJ0 = 24;
    public static final int indexJ1 = 6;
    public static final int indexK0 = 25;
    public static final int indexK1 = 7;
    /**
     * The plain run restarts here: indexL and indexM are 0 and 1, and indexO and indexP are again
     * 0 and 1. Only from indexR does it climb one per letter, from 8 at R to 16 at Z.
     */
    public static final int indexL = 0;
    public static final int indexL0 = 26;
    public static final int indexM = 1;
    public static final int indexM0 = 27;
    public static final int indexM1 = 0;
    public static final int indexN0 = 28;
    public static final int indexO = 0;
    public static final int indexO0 = 29;
    public static final int indexO1 = 0;
    public static final int indexP = 1;
    public static final int indexP0 = 30;
    public static final int indexP1 = 1;
    public static final int indexQ0 = 31;
    public static final int indexQ1 = 2;
    public static final int indexR = 8;
    public static final int indexR0 = 32;
    public static final int indexS = 9;
    public static final int indexS0 = 33;
    public static final int indexS1 = 0;
    public static final int indexT = 10;
    public static final int indexT0 = 34;
    public static final int indexT1 = 1;
    public static final int indexU = 11;
    public static final int indexU0 = 35;
    public static final int indexU1 = 2;
    public static final int indexV = 12;
    public static final int indexV0 = 36;
    public static final int indexW = 13;
    public static final int indexW0 = 37;
    public static final int indexW1 = 0;
    public static final int indexX = 14;
    public static final int indexX1 = 1;
    public static final int indexY = 15;
    public static final int indexY0 = 0;
    public static final int indexZ = 16;
    public static final int indexZ1 = 0;
    /**
     * Lowercase 0-suffixed positions run from 17 at indexLowerA0 to 27 at indexLowerK0, one per
     * letter.
     */
    public static final int indexLowerA0 = 17;
    public static final int indexLowerA1 = 0;
    public static final int indexLowerA2 = 1;
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 18;
    public static final int indexLowerC = 1;
    public static final int indexLowerC0 = 19;
    public static final int indexLowerC1 = 0;
    public static final int indexLowerD = 2;
    public static final int indexLowerD0 = 20;
    public static final int indexLowerD1 = 1;
    public static final int indexLowerE = 3;
    public static final int indexLowerE0 = 21;
    public static final int indexLowerF = 4;
    public static final int indexLowerF0 = 22;
    public static final int indexLowerF1 = 0;
    public static final int indexLowerG = 5;
    public static final int indexLowerG0 = 23;
    public static final int indexLowerG1 = 1;
    public static final int indexLowerH = 6;
    public static final int indexLowerH0 = 24;
    public static final int indexLowerH1 = 2;
    public static final int indexLowerI0 = 25;
    public static final int indexLowerI1 = 3;
    public static final int indexLowerJ = 0;
    public static final int indexLowerJ0 = 26;
    public static final int indexLowerK = 1;
    public static final int indexLowerK0 = 27;
    public static final int indexLowerK1 = 0;
    public static final int indexLowerL = 2;
    public static final int indexLowerM = 3;
    /**
     * From indexLowerM0 the 0-suffixed run restarts at 0 and reaches 14 at indexLowerZ0, with no
     * field holding 3, since indexLowerO0 is 2 and indexLowerP0 is 4. A position therefore cannot
     * be worked out from its letter.
     */
    public static final int indexLowerM0 = 0;
    public static final int indexLowerM1 = 0;
    /**
     * indexLowerN jumps to 6 after indexLowerM at 3. The plain lowercase run then rises to 10 at
     * indexLowerR before restarting at 0 with indexLowerT.
     */
    public static final int indexLowerN = 6;
    public static final int indexLowerN0 = 1;
    public static final int indexLowerN1 = 1;
    public static final int indexLowerO = 7;
    public static final int indexLowerO0 = 2;
    public static final int indexLowerO1 = 2;
    public static final int indexLowerP = 8;
    public static final int indexLowerP0 = 4;
    public static final int indexLowerP1 = 3;
    public static final int indexLowerQ = 9;
    public static final int indexLowerQ0 = 5;
    public static final int indexLowerR = 10;
    public static final int indexLowerR0 = 6;
    public static final int indexLowerR1 = 0;
    public static final int indexLowerS0 = 7;
    public static final int indexLowerS1 = 1;
    public static final int indexLowerT = 0;
    public static final int indexLowerT0 = 8;
    public static final int indexLowerT1 = 2;
    public static final int indexLowerU = 1;
    public static final int indexLowerU0 = 9;
    public static final int indexLowerV = 2;
    public static final int indexLowerV0 = 10;
    public static final int indexLowerV1 = 0;
    public static final int indexLowerW = 3;
    public static final int indexLowerW0 = 11;
    public static final int indexLowerW1 = 1;
    public static final int indexLowerX0 = 12;
    public static final int indexLowerX1 = 2;
    public static final int indexLowerY = 0;
    public static final int indexLowerY0 = 13;
    public static final int indexLowerY1 = 3;
    public static final int indexLowerZ = 1;
    public static final int indexLowerZ0 = 14;
    /**
     * Every array lists its entries in ascending order, and positions count from 0 inside one
     * array, so inserting, removing or reordering an entry shifts every later position and
     * silently changes what an index reads. This array has seven entries, so positions 0 to 6 are
     * valid; position 0 reads 2130969008.
     */
    public static final int[] attrArrayLowerA = new int[]{2130969008, 2130969016, 2130969031, 2130969033, 2130969559,
            2130969565, 2130969566};
    /**
     * Eleven entries, positions 0 to 10; the first nine are consecutive values, and two larger
     * ones follow.
     */
    public static final int[] attrArrayLowerI = new int[]{2130968623, 2130968624, 2130968625, 2130968626, 2130968627,
            2130968628, 2130968629, 2130968630, 2130968631, 2130968938, 2130969511};
    public static final int[] attrArrayLowerS = new int[]{2130969155, 2130969163, 2130969582, 2130969666};
    /**
     * attrArrayLowerX has two entries, so only positions 0 and 1 exist; position 1 reads
     * 2130969147, and any larger position is outside the array.
     */
    public static final int[] attrArrayLowerX = new int[]{2130969143, 2130969147};
    /**
     * Nine entries, positions 0 to 8; the two smaller leading values keep the ascending order,
     * which is why they sit at the front.
     */
    public static final int[] attrArrayA = new int[]{16842948, 16842964, 2130968796, 2130969086, 2130969466,
            2130969502, 2130969581, 2130969609, 2130969610};
    public static final int[] attrArrayK = new int[]{2130968837, 2130969545};
    public static final int[] attrArrayN = new int[]{2130969091, 2130969092};
    /**
     * Thirty-seven entries, positions 0 to 36. The values from 2130969051 to 2130969072 are
     * consecutive, so for n from 6 to 27 position n holds 2130969045 + n; for example, position 7
     * holds 2130969052.
     */
    public static final int[] attrArrayQ = new int[]{16842766, 2130968723, 2130968724, 2130968745, 2130969010,
            2130969025, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057,
            2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
            2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969140,
            2130969153, 2130969373, 2130969495, 2130969519, 2130969552, 2130969555, 2130969567, 2130969775};
    /**
     * Thirty-eight consecutive entries from 2130969382 to 2130969419, so position n holds
     * 2130969382 + n; position 10 holds 2130969392, and 37 is the last valid position.
     */
    public static final int[] attrArrayLowerL0 = new int[]{2130969382, 2130969383, 2130969384, 2130969385,
            2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393,
            2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401,
            2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409,
            2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417,
            2130969418, 2130969419};
    /**
     * Single-entry arrays such as this one and the next accept only position 0.
     */
    public static final int[] attrArrayX0 = new int[]{2130969113};
    public static final int[] attrArrayZ0 = new int[]{2130968853};
    public static final int[] attrArrayLowerB1 = new int[]{2130968714, 2130969336};
    public static final int[] attrArrayLowerE1 = new int[]{2130968765, 2130969337, 2130969338, 2130969781};
    public static final int[] attrArrayLowerJ1 = new int[]{2130969372};
    public static final int[] attrArrayLowerL1 = new int[]{2130969180, 2130969380, 2130969381, 2130969546};
    public static final int[] attrArrayLowerQ1 = new int[]{2130969606, 2130969607, 2130969608};
    /**
     * Four entries with one smaller value first, positions 0 to 3.
     */
    public static final int[] attrArrayLowerU1 = new int[]{16843091, 2130969013, 2130969014, 2130969015};
    public static final int[] attrArrayLowerZ1 = new int[]{2130969498, 2130969521};
    /**
     * Eight entries, positions 0 to 7; the three smaller values lead to keep the ascending order,
     * so a new entry must be slotted in by value, not appended.
     */
    public static final int[] attrArrayC1 = new int[]{16842901, 16842904, 16843087, 2130968707, 2130968973,
            2130969583, 2130969589, 2130969668};
    public static final int[] attrArrayL1 = new int[]{2130968972};
    public static final int[] attrArrayN1 = new int[]{2130969168, 2130969211, 2130969212};
    public static final int[] attrArrayR1 = new int[]{2130968764, 2130968766, 2130969178};
    public static final int[] attrArrayV1 = new int[]{2130969547, 2130969749};
    public static final int[] attrArrayY1 = new int[]{2130969179, 2130969464};

    // issue 5: the chat compose view
    public static final int[] chatComposeView = R.styleable.chatComposeView;
    /**
     * This position and the next pair with chatComposeView above, following R.styleable's naming,
     * in which chatComposeView_composeHint is a position inside R.styleable.chatComposeView; read
     * both from a TypedArray obtained with that array. Assigning the array copies only its
     * reference, so chatComposeView and R.styleable.chatComposeView are one and the same object.
     */
    public static final int chatComposeViewHint = R.styleable.chatComposeView_composeHint;
    public static final int chatComposeViewHintColor = R.styleable.chatComposeView_composeHintColor;
    // issue 7: the bank-account text field
    public static final int[] cardTextField = R.styleable.cardTextField;
    /**
     * Seven positions into cardTextField. The Java names leave out R's underscore and the repeated
     * card prefix, as cardTextFieldShowArrow reads cardTextField_cardShowArrow, so they pair only
     * with that array.
     */
    public static final int cardTextFieldShowArrow = R.styleable.cardTextField_cardShowArrow;
    public static final int cardTextFieldDropDownEnabled = R.styleable.cardTextField_cardDropDownEnabled;
    public static final int cardTextFieldCounterEnabled = R.styleable.cardTextField_cardCounterEnabled;
    public static final int cardTextFieldErrorEnabled = R.styleable.cardTextField_cardErrorEnabled;
    public static final int cardTextFieldErrorText = R.styleable.cardTextField_cardErrorText;
    public static final int cardTextFieldErrorColor = R.styleable.cardTextField_cardErrorColor;
    public static final int cardTextFieldHint = R.styleable.cardTextField_cardHint;

    // issue 6: the transaction input card's attributes
    public static final int[] transactionInputCardView = R.styleable.transactionInputCardView;
    /**
     * Both positions pair with transactionInputCardView above, as their R names start with
     * transactionInputCardView_.
     */
    public static final int transactionInputCardViewTitleTopMargin = R.styleable.transactionInputCardView_titleTopMargin;
    public static final int transactionInputCardViewUseAmountIndicator = R.styleable.transactionInputCardView_useAmountIndicator;

    // issue 4: attributes of the start path and home views
    public static final int[] AmountTextView2 = R.styleable.AmountTextView2;
    /**
     * Through TranDetailsParamView the Java names copy R.styleable's exactly, so each Name_attr
     * position pairs with the Name array declared just before it, for example
     * AmountTextView2_accessible with AmountTextView2.
     */
    public static final int AmountTextView2_accessible = R.styleable.AmountTextView2_accessible;
    public static final int AmountTextView2_amountFont = R.styleable.AmountTextView2_amountFont;
    public static final int AmountTextView2_amountTextSize = R.styleable.AmountTextView2_amountTextSize;
    public static final int AmountTextView2_autoSizeMaxTextSize = R.styleable.AmountTextView2_autoSizeMaxTextSize;
    public static final int AmountTextView2_autoSizeMinTextSize = R.styleable.AmountTextView2_autoSizeMinTextSize;
    public static final int AmountTextView2_currencyFont = R.styleable.AmountTextView2_currencyFont;
    public static final int AmountTextView2_currencyTextSize = R.styleable.AmountTextView2_currencyTextSize;
    public static final int AmountTextView2_textAppearance = R.styleable.AmountTextView2_textAppearance;
    public static final int AmountTextView2_textColor = R.styleable.AmountTextView2_textColor;
    /**
     * BtnView has three positions: alignment, animated and text. Reading BtnView_text from a
     * TypedArray obtained with another array, such as PbTextContainerView, would read a different
     * attribute or none.
     */
    public static final int[] BtnView = R.styleable.BtnView;
    public static final int BtnView_alignment = R.styleable.BtnView_alignment;
    public static final int BtnView_animated = R.styleable.BtnView_animated;
    public static final int BtnView_text = R.styleable.BtnView_text;
    public static final int[] HomeOtherActionsView = R.styleable.HomeOtherActionsView;
    public static final int HomeOtherActionsView_actionsBackground = R.styleable.HomeOtherActionsView_actionsBackground;
    public static final int HomeOtherActionsView_actionsTitle = R.styleable.HomeOtherActionsView_actionsTitle;
    public static final int[] HomeSectionView = R.styleable.HomeSectionView;
    public static final int HomeSectionView_buttonText = R.styleable.HomeSectionView_buttonText;
    public static final int HomeSectionView_sectionBackground = R.styleable.HomeSectionView_sectionBackground;
    public static final int HomeSectionView_sectionTitle = R.styleable.HomeSectionView_sectionTitle;
    public static final int HomeSectionView_sectionType = R.styleable.HomeSectionView_sectionType;
    public static final int[] PbProgress = R.styleable.PbProgress;
    public static final int PbProgress_progressColor = R.styleable.PbProgress_progressColor;
    public static final int PbProgress_rounded = R.styleable.PbProgress_rounded;
    public static final int[] PbTextContainerView = R.styleable.PbTextContainerView;
    public static final int PbTextContainerView_autoSizeMaxTextSize = R.styleable.PbTextContainerView_autoSizeMaxTextSize;
    public static final int PbTextContainerView_iconMargin = R.styleable.PbTextContainerView_iconMargin;
    public static final int PbTextContainerView_iconPosition = R.styleable.PbTextContainerView_iconPosition;
    public static final int PbTextContainerView_image = R.styleable.PbTextContainerView_image;
    public static final int PbTextContainerView_text = R.styleable.PbTextContainerView_text;
    public static final int PbTextContainerView_textAppearance = R.styleable.PbTextContainerView_textAppearance;
    /**
     * PbTextContainerView_textColor and AmountTextView2_textColor share an attribute name yet are
     * positions in different arrays, so neither can stand in for the other.
     */
    public static final int PbTextContainerView_textColor = R.styleable.PbTextContainerView_textColor;
    public static final int PbTextContainerView_textSize = R.styleable.PbTextContainerView_textSize;
    public static final int[] PbTextView = R.styleable.PbTextView;
    public static final int PbTextView_digitsOnly = R.styleable.PbTextView_digitsOnly;
    public static final int[] TranDetailsParamView = R.styleable.TranDetailsParamView;
    public static final int TranDetailsParamView_paramIcon = R.styleable.TranDetailsParamView_paramIcon;
    public static final int TranDetailsParamView_paramName = R.styleable.TranDetailsParamView_paramName;
    /**
     * From here the Java names shorten R's: emailAutoCompleteTextViewClearButtonEnabled reads
     * R.styleable.emailAutoCompleteTextView_clearButtonEnabled, so search for the underscore form
     * when tracing one.
     */
    public static final int[] emailAutoCompleteTextView = R.styleable.emailAutoCompleteTextView;
    public static final int emailAutoCompleteTextViewClearButtonEnabled = R.styleable.emailAutoCompleteTextView_clearButtonEnabled;
    public static final int emailAutoCompleteTextViewClearButtonResId = R.styleable.emailAutoCompleteTextView_clearButtonResId;
    /**
     * The array keeps R's Attrs suffix, but the positions below drop it
     * (expandableTextViewLinkColor reads expandableTextViewAttrs_linkColor), so pair them with
     * expandableTextViewAttrs.
     */
    public static final int[] expandableTextViewAttrs = R.styleable.expandableTextViewAttrs;
    public static final int expandableTextViewExpandedSuffix = R.styleable.expandableTextViewAttrs_expandedSuffix;
    public static final int expandableTextViewLinkColor = R.styleable.expandableTextViewAttrs_linkColor;
    public static final int expandableTextViewMaxLines = R.styleable.expandableTextViewAttrs_maxLines;
    public static final int expandableTextViewReadMoreText = R.styleable.expandableTextViewAttrs_readMoreText;
    public static final int[] floatLabelLayout = R.styleable.floatLabelLayout;
    public static final int floatLabelLayoutLabelPadding = R.styleable.floatLabelLayout_labelPadding;
    public static final int floatLabelLayoutLabelTextAppearance = R.styleable.floatLabelLayout_labelTextAppearance;
    public static final int[] homeHistoryViewAttrs = R.styleable.homeHistoryViewAttrs;
    public static final int homeHistoryViewExpandedMode = R.styleable.homeHistoryViewAttrs_expandedMode;
    public static final int[] maxHeightScrollViewAttrs = R.styleable.maxHeightScrollViewAttrs;
    public static final int maxHeightScrollViewMaxHeight = R.styleable.maxHeightScrollViewAttrs_maxHeight;
    /**
     * The navigationDrawerItem positions pair with navigationDrawerItemAttrs.
     * navigationDrawerItemText and splitBillKeyPadText both come from attributes named text, but
     * in different arrays.
     */
    public static final int[] navigationDrawerItemAttrs = R.styleable.navigationDrawerItemAttrs;
    public static final int navigationDrawerItemIcon = R.styleable.navigationDrawerItemAttrs_icon;
    public static final int navigationDrawerItemShowBottomBar = R.styleable.navigationDrawerItemAttrs_showBottomBar;
    public static final int navigationDrawerItemShowExtraIcon = R.styleable.navigationDrawerItemAttrs_showExtraIcon;
    public static final int navigationDrawerItemText = R.styleable.navigationDrawerItemAttrs_text;
    public static final int[] payBoxStepViewAttrs = R.styleable.payBoxStepViewAttrs;
    public static final int payBoxStepViewStep = R.styleable.payBoxStepViewAttrs_step;
    public static final int payBoxStepViewSubtitle = R.styleable.payBoxStepViewAttrs_subtitle;
    public static final int payBoxStepViewTitle = R.styleable.payBoxStepViewAttrs_title;
    public static final int[] splitBillKeyPadAttrs = R.styleable.splitBillKeyPadAttrs;
    public static final int splitBillKeyPadImage = R.styleable.splitBillKeyPadAttrs_image;
    public static final int splitBillKeyPadText = R.styleable.splitBillKeyPadAttrs_text;
    /**
     * showSplitBillKeyPadText breaks the naming of its neighbours yet still reads a position in
     * R.styleable.splitBillKeyPadAttrs, so pair it with splitBillKeyPadAttrs like the two lines
     * above.
     */
    public static final int showSplitBillKeyPadText = R.styleable.splitBillKeyPadAttrs_showSplitBillKeyPadText;
}
