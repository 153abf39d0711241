/*
 * Shows one transaction's details from an arguments bundle built by the Factory's newInstance.
 * onCreateView reads the wallet flag and merchant and sets up a map for wallet transactions.
 * onViewCreated then fills the title, amount, sub-title, comment, time, code, payment-method and
 * merchant rows, and wires the buttons. Pressing share sets sharePending, restyles the screen for
 * a capture, waits for layout, turns the scroll content into a bitmap and hands it to ShareHelper.
 * The next onResume calls refreshLayout, which uses the cached argument fields to undo that
 * styling. The host activity must implement ActionCallback or onAttach throws.
 */
package com.welbebex.core.ui.transactions.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.welbebex.core.DimenIds
import com.welbebex.core.DrawableIds
import com.welbebex.core.LayoutIds
import com.welbebex.core.StringIds
import com.welbebex.core.ViewIds
import com.welbebex.core.analytics.AnalyticsEvent
import com.welbebex.core.analytics.AnalyticsTracker
import com.welbebex.core.kit.WelbeBexAssets
import com.welbebex.core.logging.ErrorLogger
import com.welbebex.core.session.SessionManager
import com.welbebex.core.ui.base.BaseActivity
import com.welbebex.core.ui.group.p2p.P2PGroupActivity
import com.welbebex.core.ui.userbalance.UserTransactionsActivity
import com.welbebex.core.ui.views.AmountTextView2
import com.welbebex.core.ui.views.PbTextView
import com.welbebex.core.ui.views.TranDetailsParamView
import com.welbebex.core.utils.dialog.ErrorDialog
import com.welbebex.core.utils.ext.actions.ScreenshotSaver
import com.welbebex.core.utils.ext.actions.ShareHelper
import com.welbebex.core.utils.misc.ClipboardUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton

import org.json.JSONObject

/**
 * Displays information about a transaction that was performed by the user.
 */
class TransactionDetailsFragment : Fragment(), View.OnClickListener,
    TranDetailsParamView.TranDetailsParamClickListener {
    // A local reference to the callback
    private var callback: ActionCallback? = null
    /**
     * Set only by initMap, so it stays null for non-wallet transactions or a missing merchant;
     * every lifecycle use goes through ?. and then does nothing.
     */
    private var mapView: MapView? = null
    /**
     * Assigned inside onMapReady, so it is null until the asynchronous map request completes.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Set true just before the share styling is applied; refreshLayout restores the normal layout
     * only while this is true and then clears it.
     */
    private var sharePending: Boolean = false
    /**
     * Read in onCreateView and reused by bindMerchant, both in onViewCreated and again when
     * refreshLayout restores the layout.
     */
    private var isWallet: Boolean = false
    /**
     * Parcelable merchant from the arguments; besides the map it supplies the phone and address
     * texts and the number used by the dial intent.
     */
    private var merchant: MerchantData? = null

    /**
     * Filled from the arguments in onViewCreated and passed as the subject to
     * ShareHelper.shareBitmap when a captured screen is shared.
     */
    var emailSubject = ""
        private set
    /**
     * This and the next fields cache argument values after onViewCreated so refreshLayout can
     * rebuild the rows and amount text that the share styling changed.
     */
    private var paymentMethod = ""
    private var paymentMethodNum = ""
    private var methodList = ArrayList<TransactionMethod>()
    private var subTitle = ""
    private var groupId = ""
    private var amount = ""

    /**
     * Selects the entry key, value and analytics event that trackEvent sends.
     */
    enum class TransactionAction {
        COPY,
        SHARE,
        CHAT
    }

    /**
     * Looks up the map view, hands it the saved state and requests the map asynchronously; once
     * the map is ready it adds a marker at the merchant's coordinates and moves the camera to a
     * position targeted there.
     */
    private fun initMap(view: View, bundle: Bundle?, merchantData: MerchantData) {
        mapView = view.findViewById(ViewIds.transaction_map_view)
        mapView?.b(bundle)
        mapView?.f()
        // A failure here is only printed, so the asynchronous map request below still runs.
        try {
            MapsInitializer.initialize(activity?.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // merchantData is captured by this callback, so the marker uses the merchant passed to
        // initMap even though the callback fires later.
        mapView?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap?) {
                googleMap = map
                val lat = merchantData.locationLat
                val lng = merchantData.locationLng
                // The same LatLng serves as the marker position and the camera target, so the map
                // opens on the marker.
                val location = LatLng(lat, lng)
                googleMap?.apply {
                    addMarker(MarkerOptions().position(location))
                }
                // The builder is targeted at the merchant location before being built into the
                // camera update.
                val newCamPos = CameraPosition.Builder()
                newCamPos.target(location)
                newCamPos.e(15f)
                val camPos = newCamPos.build()
                googleMap?.b(CameraUpdateFactory.newCameraPosition(camPos))
            }
        })
    }

    // Without chat, the chat button is hidden and the share button is centred in the footer
    private fun updateChatButton(isChatAvailable: Boolean) {
        // When chat is available the layout keeps its XML arrangement and nothing below runs.
        if (isChatAvailable) return
        requireView().findViewById<MaterialButton>(ViewIds.transaction_chat_btn).visibility = View.GONE
        // Width comes from the share_button_width dimension and height wraps the content; with no
        // activity the width falls back to 0.
        val params = LinearLayout.LayoutParams(
            activity?.resources?.getDimensionPixelSize(DimenIds.share_button_width) ?: 0, ViewGroup.LayoutParams
                .WRAP_CONTENT
        )
        requireView().findViewById<MaterialButton>(ViewIds.transaction_chat_btn).minimumHeight =
            activity?.resources?.getDimensionPixelSize(DimenIds.chat_button_min_height) ?: 0
        // LayoutParams margins are in raw pixels, so these values are not scaled by screen
        // density.
        params.marginEnd = 20
        params.topMargin = 30
        params.bottomMargin = 60
        params.marginStart = 20
        requireView().findViewById<MaterialButton>(ViewIds.transaction_share_btn).layoutParams = params
        // With the chat button gone, horizontal centring of the footer leaves the share button
        // alone in the middle.
        requireView().findViewById<LinearLayout>(ViewIds.footer).gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Sends one analytics event whose JSON payload holds a single key/value pair: for SHARE it is
     * {"Transaction Details Screen": the event-tag argument}, for CHAT it is {"Entry Point":
     * "Transaction Details Screen"}.
     */
    private fun trackEvent(action: TransactionDetailsFragment.TransactionAction) {
        val entryValue = when (action) {
            TransactionAction.COPY -> "Transaction Details Screen"
            TransactionAction.SHARE -> "Transaction Details Screen"
            TransactionAction.CHAT -> "Entry Point"
        }
        val eventName = when (action) {
            // When the tag argument is absent the value is null, and JSONObject.put with a null
            // value leaves no entry for that key.
            TransactionAction.COPY -> (arguments?.getString("KEY_TRAN_EVENT_TAG"))
            TransactionAction.SHARE -> (arguments?.getString("KEY_TRAN_EVENT_TAG"))
            TransactionAction.CHAT -> "Transaction Details Screen"
        }
        val analyticsEvent = when (action) {
            TransactionAction.COPY -> AnalyticsEvent.MyHistoryCopyApprovalNumber
            TransactionAction.SHARE -> AnalyticsEvent.MyHistoryShareTransactionsDetails
            TransactionAction.CHAT -> AnalyticsEvent.MyHistoryViewChatScreen
        }
        val eventEntry = JSONObject()
        eventEntry.put(entryValue, eventName)
        // The cast requires the host activity to be a BaseActivity.
        AnalyticsTracker.trackEvent(
            activity as BaseActivity,
            eventEntry,
            analyticsEvent
        )
    }

    /**
     * Chooses among four cases in order: both inputs empty hides the row; exactly one list entry
     * shows the singular title and that entry's description; several entries show the plural title
     * and the list; otherwise the plain method string is shown. A non-empty list always wins over
     * the string, so method "Visa" with two list entries shows the list.
     */
    private fun bindPaymentMethods(paymentMethod: String, methods: ArrayList<TransactionMethod>) {
        if (paymentMethod.isEmpty() && methods.isEmpty()) {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).visibility = View
                .GONE
        } else if (methods.size == 1) {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).setTranParamNameText(
                activity?.resources?.getString(StringIds.payment_method_title) ?: ""
            )
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).visibility = View
                .VISIBLE
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).setTranParamValueText(
                methods[0].description
            )
            // With a single method, the list area is hidden and only the value text remains.
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).hideMethods()
            // setPadding replaces all four sides, so left, top and right become 0 and the bottom
            // becomes 54 pixels.
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).setPadding(
                0, 0, 0, 54
            )
        } else if (methods.size > 1) {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).setTranParamNameText(
                activity?.resources?.getString(StringIds.payment_methods_title) ?: ""
            )
            // The activity is passed along with the list so the view can render each method entry.
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).showMethods(
                activity,
                methods
            )
        } else if (paymentMethod.isNotEmpty()) {
            // Reached only when the list is empty and the plain method string is not.
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).setTranParamNameText(
                activity?.resources?.getString(StringIds.payment_method_title) ?: ""
            )
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).setTranParamValueText(
                paymentMethod
            )
        }
    }

    /**
     * For wallet transactions the logo is replaced by the map card showing the merchant's phone
     * and its name and address on two lines; otherwise the logo is shown and the map card hidden.
     * refreshLayout calls it again to undo the share styling.
     */
    private fun bindMerchant(isWallet: Boolean, merchant: MerchantData?) {
        if (isWallet) {
            requireView().findViewById<ImageView>(ViewIds.transaction_logo_img).visibility = View.GONE
            requireView().findViewById<CardView>(ViewIds.transaction_map_cv).visibility = View.VISIBLE
            requireView().findViewById<PbTextView>(ViewIds.transaction_map_phone).text = merchant?.phone
            requireView().findViewById<PbTextView>(ViewIds.transaction_map_address).text =
                "${merchant?.name}\n${merchant?.address}"
        } else {
            requireView().findViewById<ImageView>(ViewIds.transaction_logo_img).visibility = View.VISIBLE
            requireView().findViewById<CardView>(ViewIds.transaction_map_cv).visibility = View.GONE
        }
    }

    // Prepares the layout to be captured as a shareable image
    private fun applyWalletStyle() {
        // Switches both containers to the share background and hides the interactive and
        // decorative parts, so the later capture contains only the transaction details.
        requireView().findViewById<ConstraintLayout>(ViewIds.tran_details_fragment_body_cl).background =
            activity?.resources?.getDrawable(DrawableIds.share_background)
        requireView().findViewById<ConstraintLayout>(ViewIds.tran_details_fragment_cl).background =
            activity?.resources?.getDrawable(DrawableIds.share_background)
        requireView().findViewById<LinearLayout>(ViewIds.footer)?.visibility =
            View.GONE
        requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_code).setIconVisibility(View.GONE)
        // The share-only image becomes visible here; shareScreen waits for its layout pass before
        // capturing.
        requireView().findViewById<AppCompatImageView>(ViewIds.transaction_view_for_share)?.visibility = View.VISIBLE
        requireView().findViewById<ScrollView>(ViewIds.tran_details_scroll_layout).overScrollMode =
            View.OVER_SCROLL_NEVER
        // During a share the sub-title stays visible only when its text equals share_sub_title;
        // any other text, or none, hides it.
        if (requireView().findViewById<PbTextView>(ViewIds.transaction_sub_title)?.text?.toString()
                .equals(getString(StringIds.share_sub_title))
        ) {
            requireView().findViewById<PbTextView>(ViewIds.transaction_sub_title)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<PbTextView>(ViewIds.transaction_sub_title)?.visibility = View.GONE
        }
        // INVISIBLE rather than GONE keeps the close icon's space, so the header does not shift in
        // the capture.
        requireView().findViewById<ImageView>(ViewIds.transaction_close_img).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(ViewIds.transaction_header_icon_container).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.transaction_logo_img).visibility =
            View.GONE
        requireView().findViewById<ImageView>(ViewIds.transaction_color_ind).visibility = View.GONE
        requireView().findViewById<CardView>(ViewIds.transaction_map_cv).visibility = View.GONE
        requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).visibility = View.GONE
        requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method_num).visibility = View.GONE
        // Every minus sign is removed for the capture, so "-25.00" is shown as "25.00";
        // refreshLayout restores the signed value.
        requireView().findViewById<AmountTextView2>(ViewIds.transaction_amount)?.setAmountWithSizes(
            amount.replace("-", ""), resources.getDimensionPixelSize(DimenIds.amount_large_text_size),
            resources.getDimensionPixelSize(DimenIds.amount_small_text_size)
        )
        // The to/from row appears only in the shared image: its label is this argument and its
        // value is the signed-in user's name, or empty when there is no user.
        val paymentSuccessTo = arguments?.getString("KEY_TRAN_TO_FROM") ?: ""
        if (paymentSuccessTo.isNotEmpty()) {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_to_from).visibility = View
                .VISIBLE
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_to_from)
                .setTranParamNameText(paymentSuccessTo)
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_to_from).setTranParamValueText(
                SessionManager.user?.name
                    ?: ""
            )
        }
    }

    // Restores the regular layout after it was prepared for sharing
    private fun refreshLayout() {
        // Runs on every resume but does nothing unless a share set sharePending; it then re-shows
        // what applyWalletStyle hid, using the cached argument fields.
        if (sharePending) {
            requireView().findViewById<ConstraintLayout>(ViewIds.tran_details_fragment_body_cl).background =
                activity?.resources?.getDrawable(DrawableIds.details_background)
            requireView().findViewById<ConstraintLayout>(ViewIds.tran_details_fragment_cl).background =
                activity?.resources?.getDrawable(DrawableIds.details_background)
            requireView().findViewById<LinearLayout>(ViewIds.footer)?.visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.transaction_view_for_share)?.visibility =
                View.GONE
            // The cached sub-title decides visibility here, matching the rule used in
            // onViewCreated.
            if (subTitle.isNotEmpty()) {
                requireView().findViewById<PbTextView>(ViewIds.transaction_sub_title)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<PbTextView>(ViewIds.transaction_sub_title)?.visibility = View.GONE
            }
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_code).setIconVisibility(View.VISIBLE)
            requireView().findViewById<ImageView>(ViewIds.transaction_close_img).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(ViewIds.transaction_header_icon_container).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.transaction_logo_img).visibility =
                View.VISIBLE

            requireView().findViewById<ImageView>(ViewIds.transaction_color_ind).visibility =
                View.VISIBLE

            // Uses the same empty test as bindPaymentMethods to decide whether the method row
            // returns.
            if (paymentMethod.isEmpty() && methodList.isEmpty()) {
                requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).visibility = View
                    .GONE
            } else {
                requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).visibility = View
                    .VISIBLE
            }
            // When a method number exists, its row is shown and the method row is hidden.
            if (paymentMethodNum.isNotEmpty()) {
                requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method_num).visibility = View
                    .VISIBLE
                requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method).visibility = View
                    .GONE
            }
            // Runs after the logo was made visible above, so for wallet transactions it hides the
            // logo again and shows the map card.
            bindMerchant(
                isWallet, merchant
            )
            // Puts back the signed amount that the share styling stripped.
            requireView().findViewById<AmountTextView2>(ViewIds.transaction_amount)?.setAmountWithSizes(
                amount, resources.getDimensionPixelSize(DimenIds.amount_large_text_size),
                resources.getDimensionPixelSize(DimenIds.amount_small_text_size)
            )
            // The to/from row is used only in the shared image, so it is hidden again.
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_to_from).visibility =
                View.GONE
            // Cleared last, so later resumes leave the layout alone until the next share.
            sharePending = false
        }
    }

    /**
     * Only the wallet flag and merchant are read this early, because initMap needs the inflated
     * view and the saved state before onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(LayoutIds.fragment_tran_details, container, false)

        isWallet = arguments?.getBoolean("KEY_TRAN_IS_WALLET") ?: false
        merchant = arguments?.getParcelable("KEY_TRAN_MERCHANT")
        // The map is created only for wallet transactions that carry merchant data; in every other
        // case mapView stays null.
        if (isWallet && null != merchant) {
            initMap(v, savedInstanceState, merchant!!)
        }

        return v
    }

    /**
     * Acts only when initMap created a map view.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.d()
    }

    /**
     * Acts only when initMap created a map view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.c()
    }

    /**
     * Acts only when initMap created a map view.
     */
    override fun onPause() {
        super.onPause()
        mapView?.e()
    }

    override fun onResume() {
        super.onResume()
        // Runs before the map call so a pending share is undone as soon as the fragment resumes.
        refreshLayout()
        mapView?.f()
    }

    /**
     * Stores the host as the callback; a host that does not implement ActionCallback makes
     * attachment fail with a ClassCastException naming that context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Verify that the Context passed implements the callback
        try {
            callback = context as ActionCallback
        } catch (e: ClassCastException) {
            // The Context does not implement the callback interface so we can't proceed.
            throw ClassCastException("$context must implement fragment callback")
        }
    }

    /**
     * Binds each row from the arguments in turn; missing string arguments become "", which hides
     * the optional rows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        groupId = arguments?.getString("KEY_TRAN_GROUP_ID") ?: ""
        // Bundle.getInt returns 0 for a missing key, and a null bundle also falls back to 0 below.
        val iconRes = arguments?.getInt("KEY_TRAN_HEADER_IMAGE_RES")
        requireView().findViewById<ImageView>(ViewIds.transaction_header_img).setImageResource(iconRes ?: 0)

        requireView().findViewById<PbTextView>(ViewIds.transaction_title)?.text =
            arguments?.getString("KEY_TRAN_TITLE") ?: ""
        // Kept for setAmountIndicator, for the unsigned capture in applyWalletStyle and for the
        // restore in refreshLayout.
        amount = arguments?.getString("KEY_TRAN_AMOUNT") ?: ""

        requireView().findViewById<AmountTextView2>(ViewIds.transaction_amount)?.setAmountWithSizes(
            amount,
            resources.getDimensionPixelSize(DimenIds.amount_large_text_size),
            resources.getDimensionPixelSize(DimenIds.amount_small_text_size)
        )
        requireView().findViewById<AmountTextView2>(ViewIds.transaction_amount)
            ?.setCurrency(arguments?.getString("KEY_TRAN_CURRENCY") ?: "")
        setAmountIndicator(amount)

        // Cached so refreshLayout can decide the sub-title's visibility after a share.
        subTitle = arguments?.getString("KEY_TRAN_SUB_TITLE") ?: ""
        if (subTitle.isEmpty()) {
            requireView().findViewById<PbTextView>(ViewIds.transaction_sub_title)?.visibility = View.GONE
        } else {
            requireView().findViewById<PbTextView>(ViewIds.transaction_sub_title)?.visibility = View.VISIBLE
            requireView().findViewById<PbTextView>(ViewIds.transaction_sub_title)?.text = subTitle
        }
        emailSubject = arguments?.getString("KEY_TRAN_EMAIL_SUBJECT") ?: ""
        val comment = arguments?.getString("KEY_TRAN_COMMENT") ?: ""
        // An empty comment hides its row; otherwise only the value text is set and the XML label
        // stays.
        if (comment.isEmpty()) {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_comment).visibility = View.GONE
        } else {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_comment).setTranParamValueText(
                comment
            )
        }
        requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_time).setTranParamValueText(
            arguments?.getString("KEY_TRAN_TIME") ?: ""
        )
        // An empty code hides its row; a shown code can be copied through onTranParamClick.
        val code = arguments?.getString("KEY_TRAN_CODE") ?: ""
        if (code.isEmpty()) {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_code).visibility = View.GONE
        } else {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_code).setTranParamValueText(
                code
            )
        }
        paymentMethod = arguments?.getString("KEY_TRAN_METHOD") ?: ""
        // A missing list becomes an empty ArrayList, so bindPaymentMethods can test its size
        // without null checks.
        methodList =
            arguments?.getParcelableArrayList("KEY_TRAN_METHOD_LIST") ?: ArrayList<TransactionMethod>()
        bindPaymentMethods(paymentMethod, methodList)

        // Cached so refreshLayout can decide between the method-number row and the method row.
        paymentMethodNum = arguments?.getString("KEY_TRAN_PAYMENT_METHOD_NUM") ?: ""

        if (paymentMethodNum.isEmpty()) {
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method_num).visibility = View.GONE
        } else {
            // The event tag picks the row label: "Withdraw CC" gets the card-number title, the
            // three listed withdraw tags get the account-number title, and any other tag keeps the
            // layout's label.
            when (arguments?.getString("KEY_TRAN_EVENT_TAG")) {
                "Withdraw CC" -> requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method_num)
                    .setTranParamNameText(activity?.resources?.getString(StringIds.card_number_title) ?: "")
                "Withdraw Bank", "Cancel Withdraw", "Abort Withdraw" ->
                    requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method_num)
                        .setTranParamNameText(activity?.resources?.getString(StringIds.account_number_title) ?: "")
            }
            requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_method_num).setTranParamValueText(
                paymentMethodNum
            )
        }
        bindMerchant(
            isWallet, merchant
        )
        // A missing chat flag counts as false, so the chat button is hidden and the share button
        // centred.
        updateChatButton(arguments?.getBoolean("KEY_TRAN_IS_CHAT") ?: false)
        (activity as? UserTransactionsActivity)?.getTransactionContainer()?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        // The statement above hides the transactions container's descendants from accessibility
        // while this fragment is shown; onDetach sets it back. The buttons, close icon and phone
        // text all route to onClick, while the code row reports to onTranParamClick.
        requireView().findViewById<MaterialButton>(ViewIds.transaction_share_btn)?.setOnClickListener(this)
        requireView().findViewById<MaterialButton>(ViewIds.transaction_chat_btn)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(ViewIds.transaction_close_img).setOnClickListener(this)
        requireView().findViewById<PbTextView>(ViewIds.transaction_map_phone)?.setOnClickListener(this)
        requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_code).setTranParamClickListener(
            this
        )
    }

    /**
     * Only the code row is handled: the copy is tracked first, then its code is placed on the
     * clipboard with the code_copied snackbar anchored to the clicked view.
     */
    override fun onTranParamClick(v: View) {
        if (v == requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_code)) {
            trackEvent(TransactionAction.COPY)
            ClipboardUtils.copyWithSnackbar(
                activity as? BaseActivity,
                requireView().findViewById<TranDetailsParamView>(ViewIds.transaction_code).code,
                getString(StringIds.code_copied),
                v
            )
        }
    }

    /**
     * Negative amounts get the negative indicator; zero and positive values get the positive one,
     * so "-12.5" is negative and "0" positive.
     */
    private fun setAmountIndicator(am: String) {
        if (am.toDouble() < 0) {
            requireView().findViewById<ImageView>(ViewIds.transaction_color_ind)
                .setBackgroundResource(DrawableIds.negative_amount_indicator)
        } else {
            requireView().findViewById<ImageView>(ViewIds.transaction_color_ind)
                .setBackgroundResource(DrawableIds.positive_amount_indicator)
        }
    }

    /**
     * Registers a one-shot layout listener on the share-only image, so the capture happens after
     * the visibility changes from applyWalletStyle have been laid out. The listener removes itself
     * first so later layout passes do not share again. The scroll view is captured using its
     * content child's height and width, not only its visible size.
     */
    private fun shareScreen() {
        requireView().findViewById<AppCompatImageView>(ViewIds.transaction_view_for_share)
            .viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireView().findViewById<AppCompatImageView>(ViewIds.transaction_view_for_share)
                        .viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    // Get a bitmap of the layout to be shared
                    val layoutBitmap = ScreenshotSaver.captureView(
                        requireView().findViewById<ScrollView>(ViewIds.tran_details_scroll_layout),
                        requireView().findViewById<ScrollView>(ViewIds.tran_details_scroll_layout)
                            .getChildAt(0).height,
                        requireView().findViewById<ScrollView>(ViewIds.tran_details_scroll_layout)
                            .getChildAt(0).width
                    )
                    // A failed capture shows an error dialog and logs an exception instead of
                    // sharing.
                    if (null == layoutBitmap) {
                        ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds.share_error)
                        ErrorLogger.logException(
                            NullPointerException
                                ("layoutBitmap is null. can't share screen")
                        )
                    } else ShareHelper.shareBitmap(
                        activity as BaseActivity, layoutBitmap, emailSubject
                    )
                }
            })
    }

    /**
     * Finds the clicked view by comparing it with each looked-up view.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<MaterialButton>(ViewIds.transaction_share_btn)) {
            trackEvent(TransactionAction.SHARE)
            // Set before restyling, so the next onResume knows the share styling must be undone.
            sharePending = true
            applyWalletStyle()
            shareScreen()
        } else if (v == requireView().findViewById<MaterialButton>(ViewIds.transaction_chat_btn)) {
            // Without a group id the chat button does nothing, not even tracking.
            if (groupId.isNotEmpty()) {
                trackEvent(TransactionAction.CHAT)
                // Opens the group chat for this transaction's group id.
                activity?.startActivity(P2PGroupActivity.createIntent(activity as BaseActivity, groupId, null, 0))
            }
        } else if (v == requireView().findViewById<ImageView>(ViewIds.transaction_close_img)) activity?.onBackPressed()
        else if (v == requireView().findViewById<PbTextView>(ViewIds.transaction_map_phone)) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:${merchant?.phone}")
            startActivity(intent)
        }
    }

    /**
     * Undoes the accessibility hiding set in onViewCreated before the fragment leaves its
     * activity.
     */
    override fun onDetach() {
        (activity as? UserTransactionsActivity)?.getTransactionContainer()?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        super.onDetach()
    }

    /**
     * Packs the parameters into the arguments bundle under the exact keys the lifecycle methods
     * read. Keeping them in the arguments lets a recreated fragment rebind the same values.
     */
    companion object Factory {
        fun newInstance(
            tdp: TransactionDetailsParams,
            tranGroupId: String?,
        ): TransactionDetailsFragment {
            val fragment = TransactionDetailsFragment()
            val args = Bundle()
            // A null group id is stored as null and read back as "", which leaves the chat button
            // inactive.
            args.putString("KEY_TRAN_GROUP_ID", tranGroupId)
            args.putString("KEY_TRAN_TITLE", tdp.tranDetailsHeader)
            args.putString("KEY_TRAN_CODE", tdp.code)
            args.putString("KEY_TRAN_AMOUNT", tdp.amount)
            args.putString("KEY_TRAN_CURRENCY", tdp.currency)
            args.putString("KEY_TRAN_SUB_TITLE", tdp.subHeader)
            args.putString("KEY_TRAN_COMMENT", tdp.comment)
            args.putString("KEY_TRAN_TO_FROM", tdp.toFromKey)
            args.putString("KEY_TRAN_TIME", tdp.time)
            args.putString("KEY_TRAN_PAYMENT_METHOD_NUM", tdp.methodPaymentNum)
            args.putString("KEY_TRAN_METHOD", tdp.method)
            args.putBoolean("KEY_TRAN_IS_WALLET", tdp.isWallet)
            args.putParcelable("KEY_TRAN_MERCHANT", tdp.merchantData)
            args.putBoolean("KEY_TRAN_IS_CHAT", tdp.isChatAvailable)
            // The list is read back with getParcelableArrayList in onViewCreated; when it is
            // absent an empty list is used.
            args.putParcelableArrayList("KEY_TRAN_METHOD_LIST", tdp.methodList)
            args.putString("KEY_TRAN_EMAIL_SUBJECT", tdp.emailShareSubject)
            // Stored as an int, so a missing value is read back as 0.
            args.putInt("KEY_TRAN_HEADER_IMAGE_RES", tdp.headerImageResourceId)
            // The same tag both labels the method-number row and becomes the analytics value for
            // copy and share.
            args.putString("KEY_TRAN_EVENT_TAG", tdp.eventTag)
            fragment.arguments = args
            return fragment
        }
    }
}
