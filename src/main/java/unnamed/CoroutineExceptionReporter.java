package unnamed;

import java.util.Collection;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

/**
 * Passes an uncaught exception to every registered handler, then reports it
 * with the coroutine context attached as a suppressed exception.
 */
public abstract class CoroutineExceptionReporter {
   public static final void handleUncaughtException(CoroutineContext context, Throwable exception) {
      for (ExceptionHandler handler : (Collection<ExceptionHandler>) HandlerRegistry.getHandlers()) {
         try {
            // Declares the checked exception so that it can be caught below.
            if (false) {
               throw (ExceptionSuccessfullyProcessed) null;
            }

            handler.handleException(context, exception);
         } catch (ExceptionSuccessfullyProcessed processed) {
            return;
         } catch (Throwable handlerException) {
            HandlerRegistry.reportException(ExceptionMerger.merge(exception, handlerException));
         }
      }

      try {
         ExceptionsKt.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
      } catch (Throwable ignored) {
      }

      HandlerRegistry.reportException(exception);
   }
}
