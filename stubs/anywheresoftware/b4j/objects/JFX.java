// Stands in for the runtime's JFX; the program calls none of its members.
package anywheresoftware.b4j.objects;

public class JFX {}
