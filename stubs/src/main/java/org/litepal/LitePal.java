// Stand-in for the LitePal ORM (published on JCenter only, not served): reads assets/litepal.xml and opens the database.
package org.litepal;

import android.content.Context;
import android.util.Xml;

import org.litepal.crud.LitePalDb;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        String name = "litepal";
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = p.getAttributeValue(null, "value");
                // Only dbname, version and mapping are read; LitePal's cases and storage settings
                // are ignored here.
                switch (p.getName()) {
                    case "dbname": name = value; break;
                    case "version": version = Integer.parseInt(value); break;
                    case "mapping": classes.add(p.getAttributeValue(null, "class")); break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        // Opens the database now; LitePal's initialize only keeps the context.
        LitePalDb.open(context.getApplicationContext(), name, version, classes);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalDb.find(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalDb.deleteAll(modelClass, conditions);
    }
}
