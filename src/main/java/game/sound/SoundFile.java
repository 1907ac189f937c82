/*
 * Loads a WAV resource found beside this class wholly into memory and keeps its format, its bytes,
 * their count and a Clip line description; a read or format failure becomes an
 * IllegalStateException naming the path.
 */
package game.sound;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * A WAV file read whole from beside this class, ready for Sound to open a Clip with.
 */
public class SoundFile {

	public AudioFormat af;
	public byte[] audio;
	public int size;
	public DataLine.Info info;

	public SoundFile(String path) {
		// Both streams close when the constructor ends, and the samples outlive them because
		// readAllBytes has copied them into audio.
		try (InputStream is = SoundFile.class.getResourceAsStream(path);
				AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(is))) {
			af = ais.getFormat();
			audio = ais.readAllBytes();
			size = audio.length;
			info = new DataLine.Info(Clip.class, af);
		} catch (IOException | UnsupportedAudioFileException e) {
			throw new IllegalStateException("could not load sound " + path, e);
		}
	}
}
