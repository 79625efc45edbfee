/*
 * Parses, formats and shifts dates for the search client, with the constructor and every public
 * method wrapped in the same tracing sequence. Each body first builds a JoinPoint from a
 * StaticPart and its arguments when BaseTracingAspect.ajc$if_0() holds, and hands it to
 * TracingAspect's before hook. It then does the real work and reports the result to the
 * after-returning hook, or reports any Throwable to the after-throwing hook and rethrows it. The
 * StaticPart fields are filled by the second static block, and two shared statics, a Calendar and
 * a formatter cache, are guarded by synchronized blocks. The external-date methods fix the pattern
 * yyyy-MM-dd and delegate to parseDate and formatDate.
 */
package com.seldevia.fc.client.search.impl.util;

import com.seldevia.fc.client.search.DfSearchException;
import com.seldevia.fc.common.DfTime;
import com.seldevia.fc.tracing.impl.aspects.BaseTracingAspect;
import com.seldevia.fc.tracing.impl.aspects.TracingAspect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Internal date utility class.
 */
public class DateUtil {

  /**
   * One calendar reused by every shiftDate call, created once with the default time zone and
   * locale; its state between setTime and getTime is only consistent while the caller holds its
   * lock.
   */
  private static Calendar s_calendar;

  /**
   * Maps a pattern string to its SimpleDateFormat so each pattern is compiled once; formatDate
   * adds entries and nothing removes them, and the HashMap is not thread-safe, so every read and
   * insert happens under its lock.
   */
  private static Map<String, SimpleDateFormat> s_formattersCache;
  
  static{
	  // This block comes first in the text, so the shared state exists before the later static
	  // block builds the StaticPart fields.
	  s_calendar = new GregorianCalendar();
	  s_formattersCache = new HashMap<String, SimpleDateFormat> ();
  }

	  /**
	   * Join-point description for object initialization, assigned once in the second static block
	   * like the method descriptions declared at the end of the class.
	   */
	  private static final StaticPart jpConstructor;

  /**
   * Sets up no state of its own; the body only reports construction to the tracing hooks.
   */
  public DateUtil() {
    super();
    JoinPoint joinPoint = null;
    try {
		// The tracing condition is checked again before each hook, so each hook's decision is made
		// at the moment that hook would run.
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspectOf = TracingAspect.aspectOf();
			// The join point is built lazily, at most once per call and only when a hook needs it,
			// so an untraced call allocates none.
			if ( joinPoint == null )
				joinPoint = Factory.makeJP(jpConstructor, this,
						this);
			aspectOf.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
		}
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspectOf3 = TracingAspect.aspectOf();
			if ( joinPoint == null )
				joinPoint = Factory.makeJP(jpConstructor, this,
						this);
			aspectOf3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$6$509ea924(joinPoint);
		}
    } catch (Throwable ajc$afterThrowing) {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspectOf2 = TracingAspect.aspectOf();
			if ( joinPoint == null )
				joinPoint = Factory.makeJP(jpConstructor, this,
						this);
			aspectOf2
					.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(
							ajc$afterThrowing, joinPoint);
		}
		// The failure is rethrown unchanged after the hook sees it, so tracing never swallows an
		// exception.
		throw ajc$afterThrowing;
    }
  }

  public static Date parseDate(String date, String dateFormat)
      throws DfSearchException {
    JoinPoint joinPoint = null;
    // Argument copies used to fill the join point's argument list in all three hooks.
    String date2 = date;
    String dateFormat2 = dateFormat;
    try {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect = TracingAspect.aspectOf();

			if ( joinPoint == null ) {
				StaticPart sjp = jpParseDate;
				joinPoint = Factory.makeJP(
						sjp, null, null, date2,
						dateFormat2);
			}
			aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
		}

    	// DfTime does the parsing; a null from getDate is the only failure signal checked here,
    	// and it becomes a DfSearchException with the INVALID_DATE_FORMAT key plus the offending
    	// input and pattern.
    	DfTime df = new DfTime(date, dateFormat);
      Date date3 = df.getDate();
      if (date3 == null)
		throw new DfSearchException("INVALID_DATE_FORMAT", date, dateFormat);
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect3 = TracingAspect.aspectOf();
			if (joinPoint == null) {
				StaticPart sjp3 = jpParseDate;
				joinPoint = Factory.makeJP(sjp3, null, null, date2,
						dateFormat2);
			}
			// The after-returning hook receives the parsed Date along with the join point.
			aspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
					date3, joinPoint);
		}
      return date3;
    } catch (Throwable th) {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect2 = TracingAspect.aspectOf();
			if ( joinPoint == null ) {
				StaticPart sjp2 = jpParseDate;
				joinPoint = Factory.makeJP(
						sjp2, null, null, date2,
						dateFormat2);
			}
			aspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(th, joinPoint);
		}
		// Rethrowing a Throwable compiles although only DfSearchException is declared, because the
		// try body can throw no other checked exception.
		throw th;
	}
  }

  public static String formatDate(Date date, String dateFormat) {
    JoinPoint joinPoint = null;
    Date date2 = date;
    String dateFormat2 = dateFormat;
	try {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect = TracingAspect.aspectOf();

			if ( joinPoint == null ) {
				StaticPart sjp = jpFormatDate;
				joinPoint = Factory.makeJP(
						sjp, null, null, date2,
						dateFormat2);
			}
			aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
		}

		SimpleDateFormat simpleDateFormat;
      // formatters are cached per pattern and shared, so access is synchronized
      synchronized (s_formattersCache) {
        // Lookup and insert share one lock, so two callers arriving with a new pattern cannot each
        // create and store a separate formatter.
        simpleDateFormat = s_formattersCache.get(dateFormat);
        if (simpleDateFormat == null) {
          // An invalid pattern makes the SimpleDateFormat constructor throw
          // IllegalArgumentException before the put, so a bad pattern is never cached.
          simpleDateFormat = new SimpleDateFormat(dateFormat);
          s_formattersCache.put(dateFormat, simpleDateFormat);
        }
      }
      String result;
      // SimpleDateFormat keeps mutable internal state and a cached instance is shared by all
      // callers of that pattern, so formatting holds the formatter's own lock; callers using
      // different patterns do not block each other.
      synchronized (simpleDateFormat) {
        result = simpleDateFormat.format(date);
      }
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect3 = TracingAspect.aspectOf();
			if (joinPoint == null) {
				StaticPart sjp3 = jpFormatDate;
				joinPoint = Factory.makeJP(sjp3, null, null, date2,
						dateFormat2);
			}
			aspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
					result, joinPoint);
		}
      return result;
	} catch (Throwable th) {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect2 = TracingAspect.aspectOf();
			if ( joinPoint == null ) {
				StaticPart sjp2 = jpFormatDate;
				joinPoint = Factory.makeJP(
						sjp2, null, null, date2,
						dateFormat2);
			}
			aspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(th, joinPoint);
		}
		throw th;
	}
    
  }

  /**
   * Unlike formatDate, wraps the Date in DfTime and lets DfTime.asString apply the pattern, so
   * neither the formatter cache nor any lock is involved.
   */
  public static String formatDateWithServerFormat(Date date, String dateFormat) {
    JoinPoint joinPoint = null;
    Date date2 = date;
    String dateFormat2 = dateFormat;
    try {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect = TracingAspect.aspectOf();

			if ( joinPoint == null ) {
				StaticPart sjp = jpFormatDateWithServerFormat;
				joinPoint = Factory.makeJP(
						sjp, null, null, date2,
						dateFormat2);
			}
			aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
		}

		DfTime time = new DfTime(date);
	      String result = time.asString(dateFormat);
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect3 = TracingAspect.aspectOf();
			if (joinPoint == null) {
				StaticPart sjp3 = jpFormatDateWithServerFormat;
				joinPoint = Factory.makeJP(sjp3, null, null, date2,
						dateFormat2);
			}
			aspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
					result, joinPoint);
		}
	      return result;
	} catch (Throwable th) {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect2 = TracingAspect.aspectOf();
			if ( joinPoint == null ) {
				StaticPart sjp2 = jpFormatDateWithServerFormat;
				joinPoint = Factory.makeJP(
						sjp2, null, null, date2,
						dateFormat2);
			}
			aspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(th, joinPoint);
		}
		throw th;
	}

  }

  /**
   * Re-expresses a date string from the caller's pattern in the fixed external pattern yyyy-MM-dd;
   * for example, text read with dd/MM/yyyy comes back with year, month and day reordered and
   * separated by hyphens.
   */
  public static String convertToExternalDate(String date, String dateFormat)
      throws DfSearchException {
    JoinPoint joinPoint = null;
    String date2 = date;
    String dateFormat2 = dateFormat;
    try {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect = TracingAspect.aspectOf();

			if ( joinPoint == null ) {
				StaticPart sjp = jpConvertToExternalDate;
				joinPoint = Factory.makeJP(
						sjp, null, null, date2,
						dateFormat2);
			}
			aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
		}

		// A parse failure surfaces here as DfSearchException and formatting is skipped; parseDate
		// and formatExternalDate are traced themselves, so one traced call records nested entries
		// inside its own.
		Date d = parseDate(date, dateFormat);
	      String result = formatExternalDate(d);
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect3 = TracingAspect.aspectOf();
			if (joinPoint == null) {
				StaticPart sjp3 = jpConvertToExternalDate;
				joinPoint = Factory.makeJP(sjp3, null, null, date2,
						dateFormat2);
			}
			aspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
					result, joinPoint);
		}
	      return result;
	} catch (Throwable th) {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect2 = TracingAspect.aspectOf();
			if ( joinPoint == null ) {
				StaticPart sjp2 = jpConvertToExternalDate;
				joinPoint = Factory.makeJP(
						sjp2, null, null, date2,
						dateFormat2);
			}
			aspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(th, joinPoint);
		}
		throw th;
	}
  }

  /**
   * Reads the external form through parseDate with the fixed pattern yyyy-MM-dd, so text that
   * DfTime cannot read under that pattern ends in DfSearchException.
   */
  public static Date parseExternalDate(String externalDate)
      throws DfSearchException {
    JoinPoint joinPoint = null;
    String externalDate2 = externalDate;
    try {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect = TracingAspect.aspectOf();

			if ( joinPoint == null ) {
				StaticPart sjp = jpParseExternalDate;
				joinPoint = Factory.makeJP(
						sjp, null, null, externalDate2);
			}
			aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
		}

		Date result = parseDate(externalDate, "yyyy-MM-dd");
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect3 = TracingAspect.aspectOf();
			if (joinPoint == null) {
				StaticPart sjp3 = jpParseExternalDate;
				joinPoint = Factory.makeJP(sjp3, null, null, externalDate2);
			}
			aspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
					result, joinPoint);
		}
		return result;
	} catch (Throwable th) {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect2 = TracingAspect.aspectOf();
			if ( joinPoint == null ) {
				StaticPart sjp2 = jpParseExternalDate;
				joinPoint = Factory.makeJP(
						sjp2, null, null, externalDate2);
			}
			aspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(th, joinPoint);
		}
		throw th;
	}
  }

  /**
   * Goes through formatDate, so the yyyy-MM-dd formatter is taken from the shared cache, or added
   * to it on first use.
   */
  public static String formatExternalDate(Date date) {
    JoinPoint joinPoint = null;
    Date date2 = date;
    try {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect = TracingAspect.aspectOf();

			if ( joinPoint == null ) {
				StaticPart sjp = jpFormatExternalDate;
				joinPoint = Factory.makeJP(
						sjp, null, null, date2);
			}
			aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
		}
		String result = formatDate(date, "yyyy-MM-dd");
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect3 = TracingAspect.aspectOf();
			if (joinPoint == null) {
				StaticPart sjp3 = jpFormatExternalDate;
				joinPoint = Factory.makeJP(sjp3, null, null, date2);
			}
			aspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
					result, joinPoint);
		}
		return result;
	} catch (Throwable th) {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect2 = TracingAspect.aspectOf();
			if ( joinPoint == null ) {
				StaticPart sjp2 = jpFormatExternalDate;
				joinPoint = Factory.makeJP(
						sjp2, null, null, date2);
			}
			aspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(th, joinPoint);
		}
		throw th;
	}
  }

  /**
   * Returns a new Date moved by shiftAmount units of the Calendar field given by shiftType,
   * leaving the input untouched, since setTime only reads it and getTime creates the result. For
   * example, Calendar.DATE with -7 gives the instant one week earlier, and Calendar.MONTH with 1
   * moves a month ahead, with overflow rolling into the year.
   */
  public static Date shiftDate(Date date, int shiftType, int shiftAmount) {
    JoinPoint joinPoint = null;
    Date date2 = date;
    int shiftType2 = shiftType;
    int shiftAmount2 = shiftAmount;
    try {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect = TracingAspect.aspectOf();

			if ( joinPoint == null ) {
				StaticPart sjp = jpShiftDate;
				joinPoint = Factory.makeJP(
						sjp, null, null, new Object[] { date2,
								Conversions.intObject(shiftType2),
								Conversions.intObject(shiftAmount2) });
			}
			aspect.ajc$before$com_seldevia_fc_tracing_impl_aspects_TracingAspect$3$cbec3e36(joinPoint);
		}
      Date shiftedDate;
      // the calendar is shared between callers
      synchronized (s_calendar) {
        s_calendar.setTime(date);
      // An unknown field constant makes add throw IllegalArgumentException, which reaches the
      // after-throwing hook and is rethrown.
      s_calendar.add(shiftType, shiftAmount);
      shiftedDate = s_calendar.getTime();
      }
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect3 = TracingAspect.aspectOf();
			if (joinPoint == null) {
				StaticPart sjp3 = jpShiftDate;
				joinPoint = Factory.makeJP(sjp3, null, null, new Object[] {
						date2, Conversions.intObject(shiftType2),
						Conversions.intObject(shiftAmount2) });
			}
			aspect3.ajc$afterReturning$com_seldevia_fc_tracing_impl_aspects_TracingAspect$9$b2797f1(
					shiftedDate, joinPoint);
		}
      return shiftedDate;
	} catch (Throwable th) {
		if (BaseTracingAspect.ajc$if_0()) {
			TracingAspect aspect2 = TracingAspect.aspectOf();
			if ( joinPoint == null ) {
				StaticPart sjp2 = jpShiftDate;
				joinPoint = Factory.makeJP(
						sjp2, null, null, new Object[] {
								date2,
								Conversions.intObject(shiftType2),
								Conversions.intObject(shiftAmount2) });
			}
			aspect2.ajc$afterThrowing$com_seldevia_fc_tracing_impl_aspects_TracingAspect$12$cbec3e36(th, joinPoint);
		}
		throw th;
	}
  }

  static {
	    try {
	      // The Factory is keyed on the source file name and this class, loaded by name. Each
	      // makeSJP call below pairs a join-point kind with a method signature whose strings give
	      // modifiers, name, declaring type, parameter types, parameter names, declared exceptions
	      // and return type, in that order.
	      Factory factory = new Factory("DateUtil.java", Class
	          .forName("com.seldevia.fc.client.search.impl.util.DateUtil"));
	      // This signature lists DfSearchException as declared, matching the throws clause; the
	      // signatures of methods without a throws clause pass an empty string in that slot.
	      jpParseDate = factory
	          .makeSJP(
	              "method-execution",
	              factory
	                  .makeMethodSig(
	                      "9",
	                      "parseDate",
	                      "com.seldevia.fc.client.search.impl.util.DateUtil",
	                      "java.lang.String:java.lang.String:",
	                      "date:dateFormat:",
	                      "com.seldevia.fc.client.search.DfSearchException:",
	                      "java.util.Date"), 32);
	      jpFormatDate = factory
	          .makeSJP(
	              "method-execution",
	              factory
	                  .makeMethodSig(
	                      "9",
	                      "formatDate",
	                      "com.seldevia.fc.client.search.impl.util.DateUtil",
	                      "java.util.Date:java.lang.String:",
	                      "date:dateFormat:", "", "java.lang.String"), 44);
	      jpFormatDateWithServerFormat = factory
	          .makeSJP(
	              "method-execution",
	              factory
	                  .makeMethodSig(
	                      "9",
	                      "formatDateWithServerFormat",
	                      "com.seldevia.fc.client.search.impl.util.DateUtil",
	                      "java.util.Date:java.lang.String:",
	                      "date:dateFormat:", "", "java.lang.String"), 61);
	      jpConvertToExternalDate = factory
	          .makeSJP(
	              "method-execution",
	              factory
	                  .makeMethodSig(
	                      "9",
	                      "convertToExternalDate",
	                      "com.seldevia.fc.client.search.impl.util.DateUtil",
	                      "java.lang.String:java.lang.String:",
	                      "date:dateFormat:",
	                      "com.seldevia.fc.client.search.DfSearchException:",
	                      "java.lang.String"), 66);
	      jpParseExternalDate = factory
	          .makeSJP(
	              "method-execution",
	              factory
	                  .makeMethodSig(
	                      "9",
	                      "parseExternalDate",
	                      "com.seldevia.fc.client.search.impl.util.DateUtil",
	                      "java.lang.String:",
	                      "externalDate:",
	                      "com.seldevia.fc.client.search.DfSearchException:",
	                      "java.util.Date"), 72);
	      jpFormatExternalDate = factory.makeSJP(
	          "method-execution",
	          factory.makeMethodSig("9", "formatExternalDate",
	              "com.seldevia.fc.client.search.impl.util.DateUtil",
	              "java.util.Date:", "date:", "", "java.lang.String"), 77);
	      jpShiftDate = factory
	          .makeSJP(
	              "method-execution",
	              factory
	                  .makeMethodSig(
	                      "9",
	                      "shiftDate",
	                      "com.seldevia.fc.client.search.impl.util.DateUtil",
	                      "java.util.Date:int:int:",
	                      "date:shiftType:shiftAmount:", "",
	                      "java.util.Date"), 82);
	      // The constructor uses the initialization kind and a constructor signature, which has no
	      // name or return-type strings.
	      jpConstructor = factory
	          .makeSJP(
	              "initialization",
	              factory
	                  .makeConstructorSig(
	                      "1",
	                      "com.seldevia.fc.client.search.impl.util.DateUtil",
	                      "",
	                      "",
	                      ""), 25);
	    } catch (ClassNotFoundException e) {
	      // A static initializer cannot throw a checked exception, so ClassNotFoundException is
	      // converted to NoClassDefFoundError, keeping the message.
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }
	  /**
	   * Being final, each of these must be assigned exactly once in the static block above, and
	   * every traced method reads its own one when it builds a join point.
	   */
	  private static final StaticPart jpParseDate;
	  private static final StaticPart jpFormatDate;
	  private static final StaticPart jpFormatDateWithServerFormat;
	  private static final StaticPart jpConvertToExternalDate;
	  private static final StaticPart jpParseExternalDate;
	  private static final StaticPart jpFormatExternalDate;
	  private static final StaticPart jpShiftDate;
}
