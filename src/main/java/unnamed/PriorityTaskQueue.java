/*
 * Thin wrapper around a thread-safe PriorityBlockingQueue of tasks. enqueue adds a task, take
 * blocks until one is available, and poll returns null when the queue is empty. With no
 * comparator, order comes from the tasks' natural ordering.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

class PriorityTaskQueue {
    private final PriorityBlockingQueue<PriorityTask> queue = new PriorityBlockingQueue<>();

    public void enqueue(PriorityTask task) {
        queue.add(task);
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public boolean remove(PriorityTask task) {
        Iterator<PriorityTask> iterator = queue.iterator();
        while (iterator.hasNext()) {
            PriorityTask t = iterator.next();
            // The match uses reference identity, but queue.remove then removes the first element
            // equal to it by equals.
            if (t == task) {
                return queue.remove(t);
            }
        }

        return false;
    }

    public PriorityTask<?> take() throws InterruptedException {
        return queue.take();
    }

    public PriorityTask<?> poll() {
        return queue.poll();
    }
}
