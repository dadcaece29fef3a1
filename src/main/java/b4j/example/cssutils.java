package b4j.example;

// A module of the program; main calls only its process globals, which hold nothing here.
public class cssutils {
public static String  _process_globals() throws Exception{
return "";
}
}
