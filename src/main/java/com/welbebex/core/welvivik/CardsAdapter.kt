/*
 * RecyclerView adapter for payment cards. Each row loads the card's artwork with Glide using
 * rounded corners, shows the last digits, and is tinted according to the card's status. setCards
 * replaces the list, moves the default card to the front and animates changes through DiffUtil.
 * promoteDefaultCard reorders after the default changes, putting the new default first and the
 * previous one second. Both methods share defaultCard to remember which card was last found as
 * default.
 */
package com.welbebex.core.welvivik

import com.welbebex.core.types.CreditCardKt
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welbebex.core.ColorRes
import com.welbebex.core.LayoutIds
import com.welbebex.core.ViewIds
import com.welbebex.core.ui.fragments.tokenization.CardDiffCallback
import com.welbebex.core.ui.views.PbTextView
import fr.welvivik.sdk.card.Card

class CardsAdapter constructor(
    private var cards: ArrayList<Card>,
    private val context: Context?
) :
    RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    /**
     * Set by setCards and promoteDefaultCard. promoteDefaultCard reads it as the previous default
     * before replacing it.
     */
    private var defaultCard: Card? = null
    open override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        with(holder.itemView) {
            // Inside with(holder.itemView), context resolves to the item view's own context rather
            // than the adapter's constructor parameter, because itemView is the innermost
            // receiver. RoundedCorners(20) rounds the corners by 20 px.
            Glide.with(context).load(card.design.getArtwork(context!!)).apply(
                com.bumptech.glide.request.RequestOptions.bitmapTransform(RoundedCorners(20))
            )
                .into(findViewById<ImageView>(ViewIds.card_image))
            findViewById<PbTextView>(ViewIds.card_number).apply {
                text =
                    card.lastDigits

            }

            updateCardColors(card, holder)
        }
    }

    open override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.item_card, parent, false)
        return CardViewHolder(view)
    }

    /**
     * Example: values [A, B(default), C] becomes [B, A, C]. If several cards are default, the last
     * one found wins.
     */
    fun setCards(values: List<Card>) {
        val oldItems = cards
        cards = ArrayList(values)
        val sorted = ArrayList<Card>()
        for (i in cards.indices) {
            val mCard = cards[i]
            if (CreditCardKt.isDefault(mCard)) defaultCard = mCard
        }
        if (defaultCard != null) cards.remove(defaultCard)
        if (defaultCard != null) sorted.add(defaultCard!!)
        sorted.addAll(cards)

        cards = sorted

        // oldItems keeps the previous list, so DiffUtil dispatches item-level changes instead of a
        // full refresh.
        val callback = CardDiffCallback(sorted, oldItems)
        val result = DiffUtil.calculateDiff(callback)
        result.dispatchUpdatesTo(this)
    }

    /**
     * position must be the card's current adapter index, because the removal is announced there
     * without checking it.
     */
    fun removeCard(card: Card, position: Int) {
        cards.remove(card)
        notifyItemRemoved(position)
    }

    open override fun getItemCount(): Int {
        return cards.size
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Example: [A(previous default), B, C] where B is now default becomes [B, A, C], and
     * defaultCard becomes B.
     */
    fun promoteDefaultCard() {
        val sorted = ArrayList<Card>()
        var newDefault: Card? = null
        for (i in cards.indices) {
            val mCard = cards[i]
            if (CreditCardKt.isDefault(mCard)) newDefault = mCard
        }
        // The new default card goes first, followed by the previous one
        if (newDefault != null) {
            sorted.add(newDefault)
            cards.remove(newDefault)
        }
        if (defaultCard != null) {
            sorted.add(defaultCard!!)
            cards.remove(defaultCard!!)
        }
        sorted.addAll(cards)
        cards = sorted
        defaultCard = newDefault

        /**
         * Several items can move at once, so the whole list is refreshed instead of dispatching
         * per-item moves.
         */
        notifyDataSetChanged()
    }

    /**
     * NO_POSITION, and any position at or beyond the size, map to index 0. For example, with 3
     * cards, position 5 returns cards[0]. An empty list returns null.
     */
    fun getCardAt(position: Int): Card? {
        if (cards.size == 0) return null
        var pos = if (position == RecyclerView.NO_POSITION) 0 else position
        pos = if (cards.size > position) pos else 0
        return cards[pos]
    }

    /**
     * Locked cards show the gradient overlay and use card_locked for the icon and number. Active
     * cards hide it and take both colors from card.design?.a(). Other states leave the row's colors
     * untouched.
     */
    private fun updateCardColors(card: Card, holder: CardViewHolder) {
        holder.itemView.apply {
            when (card.status) {
                fr.welvivik.sdk.card.CardStatus.Locked -> {
                    findViewById<View>(ViewIds.gradiend).visibility = View.VISIBLE
                    // Here context is the item view's context, while the number color below uses
                    // the adapter's context and is skipped when that context is null.
                    findViewById<ImageView>(ViewIds.card_icon).setColorFilter(
                        ContextCompat.getColor(context, ColorRes.card_locked)
                    )

                    this@CardsAdapter.context?.let { c ->
                        ContextCompat.getColor(c, ColorRes.card_locked)
                            .also {
                                findViewById<PbTextView>(ViewIds.card_number).setTextColor(it)
                            }
                    }
                }
                fr.welvivik.sdk.card.CardStatus.Active -> {
                    findViewById<View>(ViewIds.gradiend).visibility = View.GONE
                    // Color.parseColor needs design?.a() to return a color string it accepts, such
                    // as #RRGGBB.
                    findViewById<PbTextView>(ViewIds.card_number).setTextColor(Color.parseColor(card.design?.a()))
                    findViewById<ImageView>(ViewIds.card_icon).setColorFilter(Color.parseColor(card.design?.a()))
                }
                else -> {}
            }
        }
    }
}
