package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GPU, which is not rebuilt here: a GL10 that hands out texture names
 * in glGenTextures and forgets them in glDeleteTextures, and keeps every call it gets, so that its
 * driver can see which textures are live and what was called. It draws nothing.
 */
public final class GLStandIn implements InvocationHandler
{
    public static final class Call
    {
        public final String name;
        public final Object[] args;

        Call(final String name, final Object[] args) {
            this.name = name;
            this.args = args;
        }
    }

    public final List<Call> calls = new ArrayList<Call>();
    public final Set<Integer> liveTextures = new TreeSet<Integer>();
    public final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
    private int nextName = 1;

    @Override
    public final synchronized Object invoke(final Object proxy, final Method method, final Object[] args) {
        this.calls.add(new Call(method.getName(), args));
        if (method.getName().equals("glGenTextures")) {
            final int[] names = (int[])args[1];
            for (int i = 0; i < (Integer)args[0]; i++) {
                names[(Integer)args[2] + i] = this.nextName;
                this.liveTextures.add(this.nextName++);
            }
        }
        else if (method.getName().equals("glDeleteTextures")) {
            final int[] names = (int[])args[1];
            for (int i = 0; i < (Integer)args[0]; i++) {
                this.liveTextures.remove(names[(Integer)args[2] + i]);
            }
        }
        return null;
    }
}
