/*
 * Four fixed labels that a Resolution carries in its notes field.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing;

public enum ResolutionNote {HD, MHD, LHD, XLHD}
