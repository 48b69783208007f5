package com.dortania.jurnalguru.model;

import java.util.ArrayList;

/**
 * The rows a screen's list shows.
 */
public class Categories {
    public ArrayList<Products> productsArrayList;

    public ArrayList<Products> getProductsArrayList() {
        return productsArrayList;
    }
}
