// Stands in for the runtime's keywords; resumable subs hand on to the JavaFX application thread.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.*;
import javafx.application.Platform;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static File File = null;

	// JavaFX already lays out in device-independent pixels, so a dip is one pixel at any density.
	public static void setDensity(double dpi) {}
	public static int DipToCurrent(int dip) { return dip; }
	public static void LogDebug(String s) { System.out.println(s); }
	public static String SmartStringFormatter(String format, Object o) { return BA.ObjectToString(o); }
	public static char Chr(int c) { return (char) c; }
	public static double Floor(double d) { return Math.floor(d); }
	public static Object Sender(BA ba) { return ba.sender; }
	public static Exception LastException(BA ba) { return ba.lastException; }

	public static List ArrayToList(Object[] a) {
		return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<>(Arrays.asList(a)));
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	// As main calls it: 0.9 with at least 0 and at most 2 decimals is "0.9".
	public static String NumberFormat2(double n, int minInt, int minFrac, int maxFrac, boolean grouping) {
		NumberFormat f = NumberFormat.getInstance();
		f.setMinimumIntegerDigits(minInt);
		f.setMinimumFractionDigits(minFrac);
		f.setMaximumFractionDigits(maxFrac);
		f.setGroupingUsed(grouping);
		return f.format(n);
	}

	// rs is resumed when the resumable sub behind sender returns.
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		BA.ResumableSub called = ((ResumableSubWrapper) sender).getObject();
		called.waiter = rs;
		called.waiterBA = ba;
	}

	// The value reaches the waiting sub after the current event, when WaitFor has been called.
	public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
		Platform.runLater(() -> { if (rs.waiter != null) rs.waiterBA.resumeSub(rs.waiter, new Object[] {value}); });
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
		CompletableFuture.delayedExecutor(ms, TimeUnit.MILLISECONDS).execute(() -> Platform.runLater(() -> ba.resumeSub(rs, null)));
	}

	// Raises sub on target, a module's class or a class instance, through the target's own BA.
	public static Object CallSub(BA ba, Object target, String sub, Object... args) throws Exception {
		boolean module = target instanceof Class;
		BA t = (BA) (module ? (Class<?>) target : target.getClass()).getField("ba").get(module ? null : target);
		return t.raiseEvent(null, sub, args);
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {}
}
