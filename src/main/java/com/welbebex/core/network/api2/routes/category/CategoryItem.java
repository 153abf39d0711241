/*
 * Plain holder of three public strings: category id, text, image.
 */
package com.welbebex.core.network.api2.routes.category;

public class CategoryItem {

    public String categoryId;
    public String text;
    public String image;

}
