/*
 * Acts as a description sink that builds text for describable objects and plain values, and also
 * stores comma-separated ad unit ids in the supply database. The one target field holds either an
 * Appendable, in mode 2, which the append methods and toString write to or read, or an object
 * built from a Context: a TaskQueue for mode 1 and the Context itself otherwise, which
 * registerAdUnits casts and uses. Lists and arrays call back into appendDescriptionOf for each
 * element, so nested values render recursively into the same target. Write failures come out as
 * RuntimeException.
 */
package app.ads;

import app.queue.TaskQueue;
import describe.Describable;
import describe.DescriptionSink;
import iterate.ArrayIterator;
import iterate.ValueDescribingIterator;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;

/**
 * Writes descriptions to an {@link Appendable} (mode 2), or stores supply ad unit ids through a context.
 */
public final class MatcherDescription implements DescriptionSink {

    /**
     * 2 marks target as an Appendable; the Context constructor stores whatever mode the caller
     * passes.
     */
    public int mode;

    // mode 2: the Appendable written to; otherwise the Context or a TaskQueue
    public Object target;

    /**
     * Mode 1 wraps the context in a new TaskQueue; every other mode keeps the context itself as
     * target.
     */
    public MatcherDescription(Context context, int mode) {

        this.mode = mode;
        if (mode == 1)
            target = new TaskQueue(context);
        else
            target = context;
    }


    public MatcherDescription(StringBuilder out) {
        this.mode = 2;
        this.target = out;
    }

    /**
     * Starts from an empty StringBuilder, so toString returns exactly what has been appended.
     */
    public MatcherDescription() {
        this(new StringBuilder());
    }

    /**
     * Appends some plain text to the description.
     */
    @Override
    public final DescriptionSink appendText(String text) {
        appendRaw(text);
        return this;
    }

    /**
     * Writes the string unchanged; the checked IOException from Appendable is rethrown unchecked
     * so the fluent methods need no throws clause.
     */
    public final void appendRaw(String str) {
        try {
            ((Appendable) target).append(str);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    /**
     * Writes start, then each item with the separator only between items, then end; items a and b
     * with ", " give start a, b end, and an empty iterator gives start directly followed by end.
     * Each item must be a Describable, or the cast throws ClassCastException.
     */
    public final void appendList(String start, String separator, String end, Iterator i) {
        appendRaw(start);
        boolean separate = false;
        while (i.hasNext()) {
            if (separate)
                appendRaw(separator);
            appendDescriptionOf((Describable) i.next());
            separate = true;
        }
        appendRaw(end);
    }

    /**
     * Appends the describable items of the list in parentheses, separated by the given separator.
     */
    @Override
    public final DescriptionSink appendParenthesizedList(String separator, Iterable list) {
        appendList("(", separator, ")", list.iterator());
        return this;
    }

    /**
     * Appends the description of the given describable item.
     */
    @Override
    public final DescriptionSink appendDescriptionOf(Describable val) {
        // The item writes itself back into this sink, which is how nested descriptions build up in
        // one target.
        val.describeTo(this);
        return this;
    }

    /**
     * Appends an arbitrary value: strings and characters quoted and escaped, arrays as lists, other values in angle brackets.
     */
    @Override
    public final DescriptionSink appendValue(Object value) {

        // Branch order matters: strings and characters are quoted, three boxed number types get a
        // suffix, arrays become lists, and everything else goes in angle brackets. So 5L gives
        // <5L>, (short) 3 gives <3s>, 1.5f gives <1.5F>, and an Integer 7 or a Double takes the
        // last branch, as <7>.
        if (value == null) {
            appendRaw("null");
        } else if (value instanceof String) {
            String str = (String) value;
            appendChar('"');
            // Every character goes through appendEscaped, so quotes, tabs and line breaks inside
            // the string stay on one quoted line.
            for (int i = 0; i < str.length(); i++)
                appendEscaped(str.charAt(i));
            appendChar('"');
        } else if (value instanceof Character) {
            appendChar('"');
            appendEscaped(((Character) value).charValue());
            appendChar('"');
        } else if (value instanceof Short) {
            appendChar('<');
            appendRaw(safeToString(value));
            appendRaw("s>");
        } else if (value instanceof Long) {
            appendChar('<');
            appendRaw(safeToString(value));
            appendRaw("L>");
        } else if (value instanceof Float) {
            appendChar('<');
            appendRaw(safeToString(value));
            appendRaw("F>");
        } else if (value.getClass().isArray()) {
            // Elements pass through ValueDescribingIterator because appendList casts each item to
            // Describable and cannot take raw array values.
            ArrayIterator elements = new ArrayIterator(value);
            appendList("[", ", ", "]", new ValueDescribingIterator<>(elements));
        } else {
            appendChar('<');
            appendRaw(safeToString(value));
            appendChar('>');
        }

        return this;
    }

    public final void appendChar(char ch) {
        try {
            ((Appendable) target).append(ch);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    /**
     * Only the double quote, tab, carriage return and newline are escaped, each as a backslash
     * sequence such as \n; a backslash and all other characters pass through unchanged.
     */
    public final void appendEscaped(char ch) {

        switch (ch) {
            case '"':
                appendRaw("\\\"");
                break;
            case '\t':
                appendRaw("\\t");
                break;
            case '\r':
                appendRaw("\\r");
                break;
            case '\n':
                appendRaw("\\n");
                break;
            default:
                appendChar(ch);
        }
    }

    /**
     * Returns the description as a string.
     */
    @Override
    public String toString() {
        // Only mode 2 returns the built text; other modes give Object's class-and-hash string.
        switch (mode) {
            case 2:
                return ((Appendable) target).toString();

            default:
                return super.toString();
        }
    }

    /**
     * String.valueOf turns null into "null"; if the value's own toString throws, the class name,
     * "@" and the hex hash code are returned instead.
     */
    public static String safeToString(Object val) {
        try {
            return String.valueOf(val);
        } catch (Exception e) {
            return val.getClass().getName() + "@" + Integer.toHexString(val.hashCode());
        }

    }

    public static MatcherDescription instance;

    //支持多个 id 以逗号分隔
    public final void registerAdUnits(String adUnits) {
        // split drops trailing empty pieces and the isEmpty check skips empty ones in the middle,
        // so "a,,b," inserts a and b only; spaces around ids are kept.
        String[] units = adUnits.split(",");
        for (String unit : units) {
            if (!TextUtils.isEmpty(unit)) {
                SupplyDatabaseManager manager = SupplyDatabaseManager.getInstance((Context) this.target);
                SQLiteDatabase db = null;
                // Each id gets its own transaction, so a failure on one id does not undo ids
                // already stored.
                try {
                    db = manager.database.getWritableDatabase();
                    db.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("adunit_id", unit);
                    // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                    // throwing, and the transaction is still marked successful.
                    db.insert("SUPPLY_AD_UNIT_ID_TABLE", null, values);
                    // Without this call, endTransaction rolls the insert back.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    // The failure is logged, and the loop continues with the next id.
                    e.printStackTrace();
                } finally {
                    // db stays null when getWritableDatabase threw, and then there is no
                    // transaction to end.
                    if (db != null) {
                        try {
                            db.endTransaction();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


}
