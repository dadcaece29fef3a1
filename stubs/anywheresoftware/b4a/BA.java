// Stands in for the runtime's BA: events raised by name and resumable subs; hands on to Java reflection.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
    public final Object instance;
    public Class<?> cls;
    public Object sender;
    public Exception lastException;
    private final HashMap<String, Method> htSubs = new HashMap<>();

    // A class instance has its subs mapped here; a module calls loadHtSubs itself.
    public BA(Object instance) {
        this.instance = instance;
        if (instance != null) loadHtSubs(instance.getClass());
    }

    public void loadHtSubs(Class<?> c) {
        cls = c;
        for (Method m : c.getMethods()) if (m.getName().startsWith("_")) htSubs.put(m.getName().toLowerCase(), m);
    }

    // Calls the sub _event with sender as Sender; a missing sub is skipped and an exception in it is printed.
    public Object raiseEvent(Object sender, String event, Object... params) {
        Method m = htSubs.get("_" + event.toLowerCase());
        if (m == null) return null;
        Object was = this.sender;
        this.sender = sender;
        try {
            return m.invoke(instance, params);
        } catch (InvocationTargetException e) {
            printException(e.getCause(), true);
        } catch (Exception e) {
            printException(e, true);
        } finally {
            this.sender = was;
        }
        return null;
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        return raiseEvent(sender, event, params);
    }

    public void resumeSub(ResumableSub rs, Object[] result) {
        try {
            rs.resume(this, result);
        } catch (Exception e) {
            printException(e, true);
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static void printException(Throwable t, boolean fullTrace) {
        t.printStackTrace();
    }

    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) if (values[i].equals(o)) return i;
        return -1;
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : (long) Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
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
