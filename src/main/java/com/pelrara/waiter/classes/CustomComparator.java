package com.pelrara.waiter.classes;

import java.util.Comparator;

public class CustomComparator implements Comparator<String>
{

    /**
     * Compares numerically only when both strings parse as ints, so "2" sorts before "10".
     * Otherwise it falls back to plain string order.
     */
    @Override
    public int compare(String o1, String o2) {

        Integer i1 = null;
        Integer i2 = null;

        try
        {
            i1 = Integer.parseInt(o1);
        }
        catch(NumberFormatException e)
        {

        }

        try
        {
            i2 = Integer.parseInt(o2);
        }
        catch(NumberFormatException e)
        {

        }

        if(i1 != null && i2 != null)
        {
            return i1.compareTo(i2);
        }
        else
        {
            // This branch is reached when either side is not an int, e.g. "10" against "A". A null
            // argument throws here.
            return o1.compareTo(o2);
        }
    }

}
