package com.dorvito.armedwarriors;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Two ways to capture microphone audio: start()/stop() record AMR to a file, and record() captures
 * raw PCM reduced to 8 bits. Both hand the bytes to native code.
 */
public class AudioRecorder {
	String outpath;
	/**
	 * 录音停止标志
	 */
	private boolean isStop;

	/**
	 * 最长录音时长
	 */
	private static final int MAXLEN = 1000 * 20;
	
	private MediaRecorder recorder;

	public void start() throws IOException {
		// Releases any recorder left by an earlier start() before a new one replaces it.
		killMediaRecorder();
		outpath = Bridge.getResPath(BaseActivity.RES_PATH_NAME) + "temp.amr";
		File  out = new File(outpath);
		if(out.exists()){
			out.delete();
		}
		// MediaRecorder requires this order: source, then format, then encoder and output file,
		// then prepare() and start().
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(outpath);
		recorder.prepare();
		recorder.start();
	}

	private void killMediaRecorder() {
		if (recorder != null) {
			recorder.release();
		}
	}

	public void stop() throws IOException {
		if(recorder != null){
			recorder.stop();
			FileInputStream fis = new FileInputStream(outpath);
			// available() is the remaining file length here, and the file is read in one call
			// before the recorder is released.
			byte[] data = new byte[fis.available()];
			fis.read(data);
			fis.close();
			killMediaRecorder();
			// Set to null so a second stop() does nothing.
			recorder = null;
			DemoRenderer.nativeSendRecordData(data);	
		}
	}

	public void record() {
		System.out.println("------------start record-------------------");
		AudioRecord audioRecord = null;
		try {
			int frequency = 8000; // 录音频率 8000HZ ,16b
			int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			// 分配硬件内的BUFFER大小
			int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration,
					audioEncoding);
			System.out.println("minibuffersize = " + bufferSize);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency,
					channelConfiguration, audioEncoding, bufferSize);// 录音组件
			short[] buffer = new short[bufferSize];// 录音缓冲区
			audioRecord.startRecording();// 开始录音

			long bt = System.currentTimeMillis(); // 当前时间
			// MAXLEN is 20000 ms. At 8000 one-byte samples per second, that is up to 160000 bytes.
			long endt = bt + MAXLEN; // 结束时间 20秒
			while (!isStop && bt < endt) {
				bt = System.currentTimeMillis(); // 当前时间
				int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);// 读取
				// Examples: -32768 becomes 0, 0 becomes 32768 then 128, and 32767 becomes 65535
				// then 255.
				for (int i = 0; i < bufferReadResult; i++) { // 填充数据
					// 16位采样转为无符号后取高8位
					dos.writeByte(((buffer[i] + 32768) & 0x0000ffff) >>> 8);
				}
			}
			FileOutputStream out = new FileOutputStream((Bridge.getResPath(BaseActivity.RES_PATH_NAME)
						+ "test.bin"));
			byte[] data = bos.toByteArray();

			out.write(data);
			out.close();
			audioRecord.stop();
			System.out.println("-----------------stop record-------------------");
			DemoRenderer.nativeSendRecordData(data);
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Released in all cases, including after an exception.
			if (audioRecord != null) {
				audioRecord.release();
			}
		}
	}
}
