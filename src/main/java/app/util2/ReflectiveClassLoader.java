/*
 * Delegates class loading to its parent, except that the name of Bridge always resolves to the
 * Bridge class visible to this loader. defineClassReflectively tries to define new bytecode in the
 * parent loader by calling the protected defineClass through reflection. If any exception comes
 * from that attempt, it defines the class in this loader instead.
 */
package app.util2;

import java.lang.reflect.Method;

/**
 * This can be used to load classes that are synthesized on the fly.
 */
public class ReflectiveClassLoader extends ClassLoader {
    
    public static final String bridgeClassName = Bridge.class.getName();
    
    /**
     * This matches defineClass(String, byte[], int, int) and is used to find that method by
     * reflection.
     */
    public static final Class<?>[] defineClassParamTypes = new Class[]{
            String.class, 
            byte[].class, 
            int.class, 
            int.class
    };
    
    public ReflectiveClassLoader(ClassLoader parent ) {
        super(parent);
    }

    @Override
    public synchronized Class<?> loadClass(String name, boolean resolve) throws
            ClassNotFoundException {
        // Bridge is returned without delegating, so synthesized classes share the same Bridge
        // class object.
        if (name.equals(bridgeClassName)) {
            return Bridge.class;
        }
        return super.loadClass(name, resolve);
    }

    /**
     * Defines a synthesized class reflectively.
     */
    public Class<?> defineClassReflectively(String name, byte[] bytecode) throws ClassFormatError {
            try {
                final Method method = ClassLoader.class.getDeclaredMethod("defineClass",
                        defineClassParamTypes);
                method.setAccessible(true);
                // Offset 0 and the array length define the whole array, so a 100-byte array is
                // passed as 0 and 100.
                return (Class<?>) method.invoke(getParent(), name, bytecode, 0, bytecode.length);
            }
            catch (Exception e) {
                // Cannot use reflection -> use straightforward definition
                return defineClass(name, bytecode, 0, bytecode.length);
            }
    }
}
