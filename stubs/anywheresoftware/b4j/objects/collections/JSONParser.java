// Stands in for the runtime's JSON parser and generator; hands on to org.json.
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.*;
import org.json.JSONObject;

public class JSONParser {
	private String text;

	public void Initialize(String s) { text = s; }

	// Objects come back as Maps and arrays as java.util.List.
	public Map NextObject() { return AbsObjectWrapper.ConvertToWrapper(new Map(), new JSONObject(text).toMap()); }

	public static class JSONGenerator {
		private Map root;

		public void Initialize(Map m) { root = m; }

		// Keys keep their order; each level is indented by indent spaces.
		public String ToPrettyString(int indent) {
			StringBuilder sb = new StringBuilder();
			write(sb, root.getObject(), "", " ".repeat(indent));
			return sb.toString();
		}

		private static void write(StringBuilder sb, Object o, String pad, String indent) {
			if (o instanceof Object[]) o = Arrays.asList((Object[]) o);
			boolean map = o instanceof java.util.Map;
			if (!map && !(o instanceof Collection)) {
				sb.append(JSONObject.valueToString(o));
				return;
			}
			Collection<?> items = map ? ((java.util.Map<?, ?>) o).entrySet() : (Collection<?>) o;
			sb.append(map ? '{' : '[');
			String separator = "\n";
			for (Object item : items) {
				sb.append(separator).append(pad).append(indent);
				if (item instanceof java.util.Map.Entry) {
					sb.append(JSONObject.quote(String.valueOf(((java.util.Map.Entry<?, ?>) item).getKey()))).append(": ");
					item = ((java.util.Map.Entry<?, ?>) item).getValue();
				}
				write(sb, item, pad + indent, indent);
				separator = ",\n";
			}
			sb.append(items.isEmpty() ? "" : "\n" + pad).append(map ? '}' : ']');
		}
	}
}
