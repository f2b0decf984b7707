/*
 * Keeps an ordered registry of ResourceDecoder handlers grouped under string keys and answers
 * lookups by data and result class. Registering creates a key on first use and appends an entry to
 * its list, or prepends one with registerFirst. The keys list fixes the scan order, and
 * reorderKeys can move chosen keys to the front. Lookups walk keys in that order and entries in
 * list order, so earlier keys and entries come first. Every method locks the instance, so the list
 * and map change under one monitor.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventBus {
   /**
    * Scan order of groups; every key in the map is also listed here, but reorderKeys can list keys
    * that have no map entry.
    */
   private final List<String> keys = new ArrayList();
   private final Map<String, List<HandlerEntry<?, ?>>> handlersByKey = new HashMap();

   public synchronized <T, R> void register(@NonNull String key, @NonNull ResourceDecoder<T, R> handler, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
      List<HandlerEntry<?, ?>> handlers = this.getOrCreateHandlers(key);
      handlers.add(new HandlerEntry(dataClass, resourceClass, handler));
   }

   @NonNull
   public synchronized <T, R> List<ResourceDecoder<T, R>> getHandlers(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
      List<ResourceDecoder<T, R>> decoders = new ArrayList();
      Iterator keyIterator = this.keys.iterator();

      while(keyIterator.hasNext()) {
         String key = (String)keyIterator.next();
         List<HandlerEntry<?, ?>> handlers = (List)this.handlersByKey.get(key);
         // Needed because keys placed by reorderKeys may never have been registered and so have no
         // list.
         if (handlers != null) {
            Iterator entryIterator = handlers.iterator();

            while(entryIterator.hasNext()) {
               HandlerEntry<?, ?> entry = (HandlerEntry)entryIterator.next();
               if (entry.matches(dataClass, resourceClass)) {
                  // The cast relies on matches having just confirmed that the entry accepts
                  // dataClass and yields a subtype of resourceClass.
                  decoders.add((ResourceDecoder)entry.handler);
               }
            }
         }
      }

      return decoders;
   }

   @NonNull
   public synchronized <T, R> List<Class<R>> getRegisteredResultClasses(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
      List<Class<R>> result = new ArrayList();
      Iterator keyIterator = this.keys.iterator();

      while(keyIterator.hasNext()) {
         String key = (String)keyIterator.next();
         List<HandlerEntry<?, ?>> handlers = (List)this.handlersByKey.get(key);
         if (handlers != null) {
            Iterator entryIterator = handlers.iterator();

            while(entryIterator.hasNext()) {
               HandlerEntry<?, ?> entry = (HandlerEntry)entryIterator.next();
               // contains keeps each result class once, at the position of its first match in key
               // order.
               if (entry.matches(dataClass, resourceClass) && !result.contains(entry.resultClass)) {
                  result.add((Class)entry.resultClass);
               }
            }
         }
      }

      return result;
   }

   public synchronized <T, R> void registerFirst(@NonNull String key, @NonNull ResourceDecoder<T, R> handler, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
      // Index 0 puts this handler ahead of earlier ones under the same key, so getHandlers returns
      // it first within that key.
      this.getOrCreateHandlers(key).add(0, new HandlerEntry(dataClass, resourceClass, handler));
   }

   /**
    * Example: keys [a, b, c] and argument [c, x] give [c, x, a, b], the given keys first in the
    * given order, then the remaining old keys in their old order.
    */
   public synchronized void reorderKeys(@NonNull List<String> copy) {
      List<String> copy2 = new ArrayList(this.keys);
      this.keys.clear();
      Iterator iterator = copy.iterator();

      while(iterator.hasNext()) {
         String copyKey = (String)iterator.next();
         this.keys.add(copyKey);
      }

      iterator = copy2.iterator();

      while(iterator.hasNext()) {
         String s = (String)iterator.next();
         if (!copy.contains(s)) {
            this.keys.add(s);
         }
      }

   }

   @NonNull
   private synchronized List<HandlerEntry<?, ?>> getOrCreateHandlers(@NonNull String key) {
      if (!this.keys.contains(key)) {
         this.keys.add(key);
      }

      List<HandlerEntry<?, ?>> handlers = (List)this.handlersByKey.get(key);
      if (handlers == null) {
         handlers = new ArrayList();
         this.handlersByKey.put(key, handlers);
      }

      return (List)handlers;
   }

   private static class HandlerEntry<T, R> {
      private final Class<T> dataClass;
      final Class<R> resultClass;
      final ResourceDecoder<T, R> handler;

      public HandlerEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resultClass, ResourceDecoder<T, R> handler) {
         this.dataClass = dataClass;
         this.resultClass = resultClass;
         this.handler = handler;
      }

      public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resultClass) {
         // Example: an entry for InputStream to Bitmap matches a query of FileInputStream to
         // Object, since it accepts the broader input and yields a narrower result; a query from
         // Object does not match.
         return this.dataClass.isAssignableFrom(dataClass) && resultClass.isAssignableFrom(this.resultClass);
      }
   }
}
