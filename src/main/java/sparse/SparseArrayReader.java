package sparse;

import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reads a SparseArray into a map, in key order. */
public final class SparseArrayReader {
    public static final class Result {
        public final Map<Integer, Object> values = new LinkedHashMap<>();
    }

    private final SparseArray array;

    public SparseArrayReader(SparseArray array) {
        this.array = array;
    }

    public Result read() {
        Result result = new Result();
        for (int i = 0; array != null && i < array.size(); i++) {
            result.values.put(array.keyAt(i), array.valueAt(i));
        }
        return result;
    }
}
