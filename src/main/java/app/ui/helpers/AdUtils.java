package app.ui.helpers;

import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.Dp;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.bytedance.msdk.adapter.baidu.base.utils.MediationApiLog;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.UInt;

import plan.PlanGroups;
import sparse.SparseArrayReader;
import threading.ThreadDispatcher;

public final class AdUtils implements Interpolator {
   public static String joinStrings(String first, String second, String third) {
      return first + second + third;
   }

   public static String appendAndToString(StringBuilder builder, boolean flag, char suffix) {
      builder.append(flag);
      builder.append(suffix);
      return builder.toString();
   }

   // True between 23:00 and 06:59.
   public static boolean isNightTime() {
      // Uses the device's default time zone, so the result follows local wall-clock hours.
      int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
      return hour >= 23 || hour <= 6;
   }

   public static RelativeLayout.LayoutParams layoutParams(int width, int height, int rule) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
      params.addRule(rule);
      return params;
   }

   public static RelativeLayout layout(Context context, int id) {
      RelativeLayout layout = new RelativeLayout(context);
      layout.setId(id);
      return layout;
   }

   public static void logInfo(String prefix, boolean flag, String middle, String suffix) {
      MediationApiLog.i((new StringBuilder(prefix)).append(flag).append(middle).append(suffix).toString());
   }

   /**
    * Maps 1 to NONE, 2 to A, 3 to B, 4 to C and 5 to PLAN; any other value throws
    * NullPointerException.
    */
   public static String getPlanName(int plan) {
      if (plan != 1) {
         if (plan != 2) {
            if (plan != 3) {
               if (plan != 4) {
                  if (plan != 5) {
                     throw null;
                  } else {
                     return "PLAN";
                  }
               } else {
                  return "C";
               }
            } else {
               return "B";
            }
         } else {
            return "A";
         }
      } else {
         return "NONE";
      }
   }

   /**
    * Unknown modes return the four-letter string "null", not a null reference.
    */
   public static String getMergeModeName(int mode) {
      if (mode == 1) {
         return "MERGE";
      }
      if (mode == 2) {
         return "ADD";
      }
      if (mode == 3) {
         return "SUBTRACT";
      }
      if (mode == 4) {
         return "INTERSECT";
      }
      if (mode == 5) {
         return "EXCLUDE_INTERSECTIONS";
      }
      return "null";
   }

   // Only plan 3 applies; unknown plans throw.
   public static boolean isSplitNotApplicable(int plan) {
      if (plan != 1 && plan != 2) {
         if (plan != 3) {
            if (plan != 4) {
               if (plan != 5) {
                  throw null;
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   public static SplashMonitorInfo monitorInfo(int status) {
      return (new SplashMonitorInfo()).setStatus(status);
   }

   public static void appendUnits(float value, StringBuilder builder, String suffix) {
      builder.append(Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp");
      builder.append(suffix);
   }

   public static void putIntMappings(
      int firstValue, HashMap map, String firstKey, int secondValue, String secondKey, int thirdValue, String thirdKey, int fourthValue, String fourthKey
   ) {
      // Keys are put in order, so a repeated key keeps the value given last.
      map.put(firstKey, firstValue);
      map.put(secondKey, secondValue);
      map.put(thirdKey, thirdValue);
      map.put(fourthKey, fourthValue);
   }

   /**
    * The sum wraps modulo 2^32, so 0xFFFFFFFF plus 1 gives 0.
    */
   public static int bitPlus(int value, int addend) {
      return value + addend;
   }

   /**
    * The result holds every node in the builder, including nodes added before this call.
    */
   public static List buildPath(PathBuilder builder, float dx1, float dy1, float dx2, float dy2) {
      builder.lineToRelative(dx1, dy1);
      builder.lineToRelative(dx2, dy2);
      builder.close();
      return builder.getNodes();
   }

   /**
    * An offset of 1 removes the last element. An offset above the size, or of 0, is out of range.
    */
   public static Object pop(MutableVector vector, int offset) {
      return vector.removeAt(vector.getSize() - offset);
   }

   // Runs the task on the thread selected by mode.
   public static void dispatch(int mode, Runnable task, long delay) {
      // A null task is dropped silently. The delay only applies to modes 2 and 3.
      if (task == null) {
         return;
      }
      if (mode == 2) {
         ThreadDispatcher.getInstance().backgroundHandler.postDelayed(task, delay);
      } else if (mode == 3) {
         ThreadDispatcher.getInstance().mainHandler.postDelayed(task, delay);
      } else {
         // Modes 4 and 6 go to the dispatcher's executor, and mode 5 gets its own new thread.
         if (mode != 4) {
            if (mode == 5) {
               new Thread(task).start();
               return;
            }
            if (mode != 6) {
               if (mode == 7) {
                  if (mode == 0) {
                     throw null;
                  }
                  // In mode 7 on the main thread the task is posted, so it runs after the current
                  // frame of work. Off the main thread, and for any unlisted mode, it runs inline
                  // on the caller.
                  if (Looper.myLooper() == Looper.getMainLooper()) {
                     ThreadDispatcher.getInstance().mainHandler.post(task);
                     return;
                  }
               }
               task.run();
               return;
            }
         }
         ThreadDispatcher.getInstance().execute(task);
      }
   }

   /**
    * Any existing value under the key is replaced by the new empty list.
    */
   public static ArrayList put(Map map, Object key) {
      ArrayList list = new ArrayList<>();
      map.put(key, list);
      return list;
   }

   public static StringBuilder chain(String prefix, int value, String suffix) {
      return (new StringBuilder(prefix)).append(value).append(suffix);
   }

   /**
    * Plan 0 throws. Plans 1 to 3 defer to isSplitNotApplicable, so only 3 is true. Every higher
    * plan, even one above 5, follows isNightTime; for example, plan 4 at 23:30 is true.
    */
   public static boolean isPlanEnabled(int plan) {
      if (plan == 0) {
         throw null;
      }
      int index = plan - 1;
      if (index != 0 && index != 1 && index != 2) {
         return isNightTime();
      }
      return isSplitNotApplicable(plan);
   }

   /**
    * Plan 5 resolves by group: members get plan 3, which is always true, and others get plan 4,
    * which follows night time. All other plans go straight to isPlanEnabled.
    */
   public static final boolean isPlanActive(int plan, int group, Context context) {
      if (plan == 0) {
         throw null;
      }
      if (plan - 1 != 4) {
         return isPlanEnabled(plan);
      }
      return PlanGroups.contains(group, context) ? isPlanEnabled(3) : isPlanEnabled(4);
   }

   public static SparseArrayReader.Result readSparseArray(SparseArray array) {
      return (new SparseArrayReader(array)).read();
   }

   @Override
   public float getInterpolation(float fraction) {
      return Transition.getInterpolator(0, null).getInterpolation(fraction);
   }
}
