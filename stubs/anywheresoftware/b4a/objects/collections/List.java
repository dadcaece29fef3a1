// Stands in for the runtime's List; hands on to java.util.List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.*;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() { setObject(new java.util.ArrayList<>()); }
	public void Add(Object o) { getObject().add(o); }
	public void InsertAt(int i, Object o) { getObject().add(i, o); }
	public Object Get(int i) { return getObject().get(i); }
	public int getSize() { return getObject().size(); }
	public int IndexOf(Object o) { return getObject().indexOf(o); }
	public void RemoveAt(int i) { getObject().remove(i); }
	public void Clear() { getObject().clear(); }
}
