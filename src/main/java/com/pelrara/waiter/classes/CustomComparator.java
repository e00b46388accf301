package com.pelrara.waiter.classes;

import java.util.Comparator;

public class CustomComparator implements Comparator<String>
{

    /**
     * Compares numerically only when both strings parse as ints, so "2" sorts before "10".
     * Ints sort before all other strings, which fall back to plain string order.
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
        else if(i1 != null)
        {
            return -1;
        }
        else if(i2 != null)
        {
            return 1;
        }
        else
        {
            // This branch is reached when neither side is an int, e.g. "A" against "B". A null
            // argument throws here.
            return o1.compareTo(o2);
        }
    }

}
