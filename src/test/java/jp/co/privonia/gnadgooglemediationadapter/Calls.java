package jp.co.privonia.gnadgooglemediationadapter;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's listeners and callbacks: records each call that an adapter makes on them, with
 * its arguments, and prints it when given a name. The rewarded-ad callback that onSuccess returns
 * records too.
 */
public final class Calls implements InvocationHandler {
    public final List<String> names = new ArrayList<>();
    public final List<Object> firstArguments = new ArrayList<>();
    private final String printedAs;

    public Calls() {
        this(null);
    }

    public Calls(String printedAs) {
        this.printedAs = printedAs;
    }

    public <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        StringBuilder call = new StringBuilder(method.getName());
        for (Object arg : args == null ? new Object[0] : args) {
            call.append(' ').append(describe(arg));
        }
        names.add(call.toString());
        firstArguments.add(args == null ? null : args[0]);
        if (printedAs != null) {
            System.out.println(printedAs + ": " + call);
        }
        // MediationAdLoadCallback.onSuccess returns its erased C: the callback of a rewarded ad.
        if (method.getName().equals("onSuccess")) {
            return of(MediationRewardedAdCallback.class);
        }
        return null;
    }

    private static String describe(Object arg) {
        if (arg instanceof RewardItem) {
            return ((RewardItem) arg).getType() + " " + ((RewardItem) arg).getAmount();
        }
        if (arg == null || arg instanceof String || arg instanceof Number || arg instanceof View) {
            return String.valueOf(arg);
        }
        return arg.getClass().getSimpleName();
    }
}
