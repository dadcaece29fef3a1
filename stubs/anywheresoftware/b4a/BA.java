// Stands in for the runtime's BA: events raised by name and resumable subs; hands on to Java reflection.
package anywheresoftware.b4a;

import java.lang.reflect.*;
import java.util.HashMap;

public class BA {
	public final Object instance;
	public Class<?> cls;
	public Object sender;
	public Exception lastException;
	private final HashMap<String, Method> subs = new HashMap<>();

	// A class instance has its subs mapped here; a module calls loadHtSubs itself.
	public BA(Object instance) {
		this.instance = instance;
		if (instance != null) loadHtSubs(instance.getClass());
	}

	public void loadHtSubs(Class<?> c) {
		cls = c;
		for (Method m : c.getMethods()) if (m.getName().startsWith("_")) subs.put(m.getName().toLowerCase(), m);
	}

	// Calls _event with sender as Sender; a missing sub is skipped, an exception in it is printed.
	public Object raiseEvent(Object sender, String event, Object... params) {
		Method m = subs.get("_" + event.toLowerCase());
		if (m == null) return null;
		Object was = this.sender;
		this.sender = sender;
		try {
			return m.invoke(instance, params);
		} catch (Exception e) {
			printException(e instanceof InvocationTargetException ? e.getCause() : e, true);
			return null;
		} finally {
			this.sender = was;
		}
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		return raiseEvent(sender, event, params);
	}

	public void resumeSub(ResumableSub rs, Object[] result) {
		try { rs.resume(this, result); } catch (Exception e) { printException(e, true); }
	}

	public void setLastException(Exception e) { lastException = e; }
	public static void printException(Throwable t, boolean fullTrace) { t.printStackTrace(); }
	public static String ObjectToString(Object o) { return String.valueOf(o); }
	public static String NumberToString(int i) { return String.valueOf(i); }

	public static long ObjectToLongNumber(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(String.valueOf(o));
	}

	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) if (values[i].equals(o)) return i;
		return -1;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public abstract static class ResumableSub {
		public int state, catchState;
		// the sub that waits for this one to return, and its BA
		public ResumableSub waiter;
		public BA waiterBA;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
