package monitor;

/**
 * The OpenGL leak monitor's report as posted to the APM deliverer. It carries no data of its own:
 * ChatUtils sends a fresh DefaultInfo through OpenGlLeakJsonBuilder when it receives one.
 */
public final class GlLeakReport {
}
