/*
 * Wraps the creation of Firebase components in androidx trace sections, so that the time each
 * named component takes to instantiate appears in system traces. processRegistrar replaces the
 * factory of each named component with one that opens a section, calls the original factory, and
 * closes the section. It returns the components in the order in which the registrar listed them.
 */
package tracing;

import androidx.annotation.NonNull;
import androidx.tracing.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentProcessor implements ComponentRegistrarProcessor {
   
   /**
    * Closes the section in finally, so a factory that throws still ends it and does not leave
    * trace sections unbalanced on that thread.
    */
   @NonNull
   private static Object traceInstantiate(String name, Component<?> c, ComponentContainer r) {
      try {
         Trace.beginSection(name);
         return c.getFactory().create(r);
      } finally {
         Trace.endSection();
      }
   }
   
   @NonNull
   @Override
   public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
      // A new list is built for each registrar; the components it returns are the ones that get
      // used, not those held by the registrar.
      List<Component<?>> result = new ArrayList<>();
      for (final Component<?> c : registrar.getComponents()) {
         final String name = c.getName();
         // Named components get a factory that wraps their creation in a trace section
         final Component<?> componentToProcess = name != null
             ? ((Component) c).withFactory(r -> traceInstantiate(name, c, r))
             : c;
         // Components without a name are added unchanged.
         result.add(componentToProcess);
      }
      return result;
   }
}
