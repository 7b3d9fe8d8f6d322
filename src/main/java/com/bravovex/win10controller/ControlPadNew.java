/*
 * Builds the control pad in onCreate, then turns taps into UDP messages through the single Send
 * method. Message type 10 carries an app command, 11 typed text, 12 an arrow key and 13 a tile id;
 * the text and arrow messages also carry three modifier bytes read from extraKeys. The hidden edit
 * text and the extra-key row are shown and hidden together: ShowKeyboard reveals both, and the IME
 * back event sends any text before HideKeyboard clears the text and resets the modifiers.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravovex.win10controller.AppCommands.Chrome;
import com.bravovex.win10controller.AppCommands.Firefox;
import com.bravovex.win10controller.AppCommands.GeneralAppCommands;
import com.bravovex.win10controller.AppCommands.IAppCommandEntry;
import com.bravovex.win10controller.AppCommands.InternetExplorer;
import com.bravovex.win10controller.AppCommands.Netflix;
import com.bravovex.win10controller.AppCommands.Spotify;
import com.bravovex.win10controller.AppCommands.VLCPlayer;
import com.bravovex.win10controller.AppCommands.Winamp;
import com.bravovex.win10controller.AppCommands.WindowsMediaPlayer;
import com.bravovex.win10controller.AppCommands.YouTube;
import com.bravovex.win10controller.TileRelated.OnTileClickListener;
import com.bravovex.win10controller.TileRelated.Tile;
import com.bravovex.win10controller.TileRelated.TilesControl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The control pad opened after a connection: connection tip, app commands, keyboard with extra
 * keys, tiles, and buttons to the other screens. Everything goes to the PC through
 * Globals.MainCommunication.
 */
public class ControlPadNew extends Activity
{
	ConnectionTipControl connectionTip;
	AppCommandsControl appCommandsControl;
	EditTextWithBackEvent editTextDummy;
	ExtraKeyboardKeyControl extraKeys;
	TilesControl tilesControl;

	// General comes first and is shown when the screen opens.
	final IAppCommandEntry[] appCommandEntries = new IAppCommandEntry[] { new GeneralAppCommands(), new Chrome(),
			new Firefox(), new InternetExplorer(), new YouTube(), new Netflix(), new Spotify(), new VLCPlayer(),
			new Winamp(), new WindowsMediaPlayer() };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.controlpadnew);
		connectionTip = (ConnectionTipControl) findViewById(R.id.layoutConnectionTip);
		appCommandsControl = (AppCommandsControl) findViewById(R.id.appCommandsControlControlpad);
		editTextDummy = (EditTextWithBackEvent) findViewById(R.id.editTextControlPadDummy);
		extraKeys = (ExtraKeyboardKeyControl) findViewById(R.id.extrakeyboardkeycontrolMain);
		tilesControl = (TilesControl) findViewById(R.id.tilesControlControlPad);
		// The view fields must be looked up before these calls because each one uses them, and
		// LoadAppList ends by filling appCommandsControl.
		SetConnectionTip();
		LoadAppList();
		SetListeners();
		// The argument selects which group of tiles the control builds; both groups are built on
		// every creation.
		tilesControl.GenerateTiles("builtin");
		tilesControl.GenerateTiles("custom");
	}

	void SetConnectionTip()
	{
		// A null Globals.MainCommunication counts as not connected. The tip type is chosen only
		// here, so a later change in the connection does not update it.
		boolean connected = Globals.MainCommunication != null && Globals.MainCommunication.IsConnected();
		connectionTip.SetTipType(connected ? ConnectionTipControl.CONNECTED : ConnectionTipControl.NOTCONNECTED);
		connectionTip.SetOnTipClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(ControlPadNew.this, ConnectScreenActivity.class));
			}
		});
		connectionTip.SetOnCloseButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				connectionTip.hide();
			}
		});
	}

	void LoadAppList()
	{
		LinearLayout appList = (LinearLayout) findViewById(R.id.layoutControlPadAppList);
		// Each entry is final so every click listener captures its own entry rather than the
		// loop's last one.
		for (final IAppCommandEntry entry : appCommandEntries)
		{
			ImageView appButton = new ImageView(this);
			appButton.setImageResource(entry.GetAppIconResId());
			appButton.setBackgroundColor(entry.GetAppIconBackgroundColor());
			appButton.setContentDescription(entry.GetAppTitle());
			LinearLayout.LayoutParams LParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the 4-pixel gap looks smaller on denser screens.
			LParam.setMargins(4, 4, 4, 4);
			appButton.setLayoutParams(LParam);
			appButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ShowAppCommands(entry);
				}
			});
			appList.addView(appButton);
		}
		// Shows the General commands, index 0 of appCommandEntries, so the command bar is never
		// empty when the screen opens.
		ShowAppCommands(appCommandEntries[0]);
	}

	void ShowAppCommands(IAppCommandEntry entry)
	{
		appCommandsControl.SetAppIcon(entry.GetAppIconResId());
		appCommandsControl.SetAppTitleBackground(entry.GetAppIconBackgroundColor());
		appCommandsControl.SetButtons(entry.GetAppCommands());
	}

	void SetListeners()
	{
		appCommandsControl.SetOnAppCommandButtonClickListener(new OnAppCommandButtonClickListener()
		{
			@Override
			public void OnAppCommandClicked(byte appType, byte commandMessage, boolean showKeyboard, int keyboardInputType)
			{
				// The payload is appType followed by commandMessage; for example, Chrome's first
				// button sends type 10 with bytes 6 and 31. The keyboard opens only when the
				// command asks for it and the user setting allows it.
				Send((byte) 10, new byte[] { appType, commandMessage });
				if (showKeyboard && Settings.ShowKeyboardWhenNeeded_ForAppCommands)
					ShowKeyboard(keyboardInputType);
			}
		});
		editTextDummy.setOnEditTextImeBackListener(new EditTextImeBackListener()
		{
			@Override
			public void onImeBack(EditTextWithBackEvent ctrl, String text)
			{
				// Empty text sends nothing but still hides the keyboard. Otherwise the payload is
				// the three modifier bytes, then the UTF-8 text; with Ctrl down and "hi" typed,
				// that is 1, 0, 0, 'h', 'i'.
				if (!"".equals(text))
					Send((byte) 11, Misc.ConcatByteArrays(ModifierBytes(), text.getBytes(StandardCharsets.UTF_8)));
				HideKeyboard();
			}
		});
		tilesControl.SetOnTileClickListener(new OnTileClickListener()
		{
			@Override
			public void OnClick(Tile tile)
			{
				// Only type 0 tiles send anything here; the id goes as one byte.
				if (tile.TileType == 0)
					Send((byte) 13, new byte[] { tile.IDAsByte });
			}
		});
	}

	void Send(byte messageType, byte[] data)
	{
		// With no communication object every send is dropped, so the screen still works when it is
		// opened without a connection.
		if (Globals.MainCommunication == null)
			return;
		try
		{
			Globals.MainCommunication.SendDataViaUDP(messageType, data);
		}
		catch (IOException e)
		{
			// A failed send is only logged; the user sees nothing.
			e.printStackTrace();
		}
	}

	byte[] ModifierBytes()
	{
		// The order is Ctrl, Shift, Alt, one byte each, 1 when held and 0 when not, so the PC
		// reads them by position.
		return new byte[] { (byte) (extraKeys.IsCTRLDown() ? 1 : 0), (byte) (extraKeys.IsShiftDown() ? 1 : 0),
				(byte) (extraKeys.IsAltDown() ? 1 : 0) };
	}

	void ShowKeyboard(int inputType)
	{
		// The input type is set before the field is shown and the IME is raised, so the keyboard
		// opens with a layout that matches the command, such as a URI layout.
		editTextDummy.setInputType(inputType);
		editTextDummy.setVisibility(View.VISIBLE);
		extraKeys.setVisibility(View.VISIBLE);
		editTextDummy.setImeVisibility(true);
	}

	void HideKeyboard()
	{
		// Clearing the text and resetting the modifiers means the next typing session starts with
		// no leftover text or held keys. UpdateKeyStates runs after ResetKeys so the indicators
		// match the cleared state.
		editTextDummy.setText("");
		editTextDummy.setVisibility(View.GONE);
		extraKeys.setVisibility(View.GONE);
		extraKeys.ResetKeys();
		extraKeys.UpdateKeyStates();
	}

	/**
	 * These handlers are public and take a View so the layout can bind them as onClick handlers.
	 */
	public void KeyboardClicked(View v)
	{
		ShowKeyboard(InputType.TYPE_CLASS_TEXT);
	}

	public void ExtraKeyCtrlClicked(View v)
	{
		// Each tap flips the key's held state, and UpdateKeyStates redraws its indicator.
		extraKeys.SetCTRLDown(!extraKeys.IsCTRLDown());
		extraKeys.UpdateKeyStates();
	}

	public void ExtraKeyShiftClicked(View v)
	{
		extraKeys.SetShiftDown(!extraKeys.IsShiftDown());
		extraKeys.UpdateKeyStates();
	}

	public void ExtraKeyAltClicked(View v)
	{
		extraKeys.SetALTDown(!extraKeys.IsAltDown());
		extraKeys.UpdateKeyStates();
	}

	// Arrow keys: 1 up, 2 down, 3 left, 4 right, followed by the modifier states.
	void SendArrowKey(byte key)
	{
		// The key byte comes first, then the modifiers; Left with Ctrl held gives 3, 1, 0, 0.
		Send((byte) 12, Misc.ConcatByteArrays(new byte[] { key }, ModifierBytes()));
	}

	public void ExtraKeyUpClicked(View v) { SendArrowKey((byte) 1); }
	public void ExtraKeyDownClicked(View v) { SendArrowKey((byte) 2); }
	public void ExtraKeyLeftClicked(View v) { SendArrowKey((byte) 3); }
	public void ExtraKeyRightClicked(View v) { SendArrowKey((byte) 4); }

	public void ShowHideTilesClicked(View v)
	{
		// Any state other than VISIBLE, including INVISIBLE, switches the tiles to VISIBLE.
		tilesControl.setVisibility(tilesControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void CustomGestureClicked(View v)
	{
		startActivity(new Intent(this, CustomGestureRecognizer.class));
	}

	public void WakeOnLANClicked(View v)
	{
		startActivity(new Intent(this, WakeOnLANActivity.class));
	}

	public void HelpClicked(View v)
	{
		startActivity(new Intent(this, HelpScreenActivity.class));
	}

	public void WhatsInProClicked(View v)
	{
		startActivity(new Intent(this, WhatsInProActivity.class));
	}
}
