/*
 * Uses reflection to turn annotations into Android setup calls. injectLayer sets an activity's
 * content view from its InjectLayer value. injectViews fills each InjectView field of an owner
 * with the view under root whose id resource has the field's name, and wires an optional click
 * method. Views can only be found once a layout is in place, so injectLayer has to run first.
 * Missing views and reflection errors surface as SuperException.
 */
package cn.mivenex.ioc;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;
import cn.mivenex.ioc.exception.SuperException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Applies InjectLayer and InjectView.
 */
public class Injector {

    public static void injectLayer(Activity activity) {
        InjectLayer layer = activity.getClass().getAnnotation(InjectLayer.class);
        if (layer != null) {
            activity.setContentView(layer.value());
        }
    }

    public static void injectViews(final Object owner, View root) {
        // getDeclaredFields covers only the runtime class's own fields, so annotated fields
        // declared in a superclass are skipped.
        for (Field field : owner.getClass().getDeclaredFields()) {
            InjectView inject = field.getAnnotation(InjectView.class);
            if (inject == null) {
                continue;
            }
            // The field name is the id resource name in the app's package, e.g. a field btn_ok
            // needs R.id.btn_ok; getIdentifier returns 0 when no such id exists.
            int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view == null) {
                throw new SuperException("no view with id " + field.getName());
            }
            try {
                field.setAccessible(true);
                field.set(owner, view);
                // An AdapterView takes no click listener; its rows are clicked through the adapter.
                if (inject.click().length() > 0 && !(view instanceof AdapterView)) {
                    // getMethod finds only public methods, inherited ones included, that take
                    // exactly one View; a missing one is wrapped in the SuperException below.
                    final Method method = owner.getClass().getMethod(inject.click(), View.class);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(owner, v);
                            } catch (Exception e) {
                                throw new SuperException(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                throw new SuperException("cannot inject " + field.getName(), e);
            }
        }
    }
}
