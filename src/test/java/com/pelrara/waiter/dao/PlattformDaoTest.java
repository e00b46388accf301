/*
 * Checks that PlattformDao lists saved platforms as maps of strings, ordered so that the platform
 * saved second comes first.
 */
package com.pelrara.waiter.dao;

import static org.junit.Assert.assertEquals;

import com.pelrara.waiter.classes.Plattform;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlattformDaoTest {

    @Test
    public void savedPlatformsAreListedInTheirOrder() {
        Database.vtContext = RuntimeEnvironment.getApplication();
        // Clears earlier rows so that the size check below sees only the two saved here.
        PlattformDao.deleteAll();
        PlattformDao.save(plattform(7, 2, "Terrasse"));
        // Saal is saved second but has the lower id (3) and sira (1), so the assertions expect it
        // at index 0.
        PlattformDao.save(plattform(3, 1, "Saal"));

        ArrayList<HashMap<String, String>> list = PlattformDao.getPlattformList();

        assertEquals(2, list.size());
        assertEquals("Saal", list.get(0).get("aciklama"));
        // The id comes back as the string "3", not an int.
        assertEquals("3", list.get(0).get("id"));
        assertEquals("Terrasse", list.get(1).get("aciklama"));
    }

    private static Plattform plattform(int id, int sira, String name) {
        Plattform p = new Plattform();
        p.setId(id);
        p.setSira(sira);
        p.setAciklama(name);
        return p;
    }
}
