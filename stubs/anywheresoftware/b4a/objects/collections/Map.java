// Stands in for the runtime's Map; hands on to java.util.LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
	public void Initialize() { setObject(new java.util.LinkedHashMap<>()); }
	public Object Get(Object key) { return getObject().get(key); }
	public void Put(Object key, Object value) { getObject().put(key, value); }
}
