// Stands in for the runtime's File; hands on to java.nio.file.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.IOException;
import java.nio.file.*;
import java.util.ArrayList;

public class File {
	// Assets are the classpath folder Files/.
	public static String getDirAssets() { return "AssetsDir"; }
	public static String getDirApp() { return System.getProperty("user.dir"); }

	// A name of "" means that dir is the whole path.
	private static Path path(String dir, String name) { return name.isEmpty() ? Path.of(dir) : Path.of(dir, name); }

	/**
	 * Unlike the runtime's File, which reads AssetsDir from the jar's Files folder, this reads
	 * every dir, AssetsDir included, as a folder on disk.
	 */
	public static String ReadString(String dir, String name) throws IOException { return Files.readString(path(dir, name)); }
	public static void WriteString(String dir, String name, String s) throws IOException { Files.writeString(path(dir, name), s); }
	public static String GetName(String f) { return path(f, "").getFileName().toString(); }
	public static boolean Exists(String dir, String name) { return Files.exists(path(dir, name)); }

	public static List ReadList(String dir, String name) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<Object>(Files.readAllLines(path(dir, name))));
	}

	public static void WriteList(String dir, String name, List l) throws IOException {
		Files.write(path(dir, name), l.getObject().stream().map(String::valueOf).toList());
	}
}
