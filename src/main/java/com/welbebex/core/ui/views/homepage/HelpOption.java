/*
 * Lists the help entries, each pairing a drawable resource id for its icon with a string resource
 * id for its title.
 */
package com.welbebex.core.ui.views.homepage;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.StringIds;

public enum HelpOption {
    QUESTIONS_AND_ANSWERS(DrawableIds.ic_help_questions_and_answers, StringIds.help_questions_and_answers),
    CONTACT_SUPPORT(DrawableIds.ic_help_contact_support, StringIds.help_contact_support),
    APP_TOUR(DrawableIds.ic_help_app_tour, StringIds.help_app_tour);
    
    private final int iconRes;
    private final int titleRes;

    /**
     * The first argument is the icon resource and the second the title resource; every constant
     * passes them in that order.
     */
    private HelpOption(int i, int i2) {
        this.iconRes = i;
        this.titleRes = i2;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
