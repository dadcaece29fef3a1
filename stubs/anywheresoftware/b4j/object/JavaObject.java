// Stands in for the runtime's JavaObject; hands on to Java reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	// The first public method of that name and argument count; a String given for an enum names its constant.
	public Object RunMethod(String name, Object[] args) throws Exception {
		for (Method m : getObject().getClass().getMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
			Object[] a = args.clone();
			for (int i = 0; i < a.length; i++) {
				Class t = m.getParameterTypes()[i];
				if (t.isEnum() && a[i] instanceof String) a[i] = Enum.valueOf(t, (String) a[i]);
			}
			return m.invoke(getObject(), a);
		}
		throw new NoSuchMethodException(name);
	}
}
