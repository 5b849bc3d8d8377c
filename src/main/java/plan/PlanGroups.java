package plan;

import android.content.Context;

import org.json.JSONArray;

import control.ControlRequester;

/** The plan groups this install belongs to: the control config's "plan_groups". */
public final class PlanGroups {
    public static boolean contains(int group, Context context) {
        JSONArray groups = ControlRequester.config(context).optJSONArray("plan_groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            if (groups.optInt(i, Integer.MIN_VALUE) == group) {
                return true;
            }
        }
        return false;
    }
}
